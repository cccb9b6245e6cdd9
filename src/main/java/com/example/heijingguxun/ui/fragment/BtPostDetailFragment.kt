/*
 * Shows one discussion post and the comments stored for it, and sends the user either to write a
 * comment or to log in. The post arrives as a parcelable extra in onCreateWithExtras, which must
 * run before onPostActivityCreated, since that method fills the header and builds the comment list
 * from it. The list is read from the comment database by the post's id, and onResume reads it
 * again so that a comment saved in BtPublishCommit shows when this screen returns. discussData and
 * commentsAdapter are the state these methods share.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.CommitData
import com.example.heijingguxun.model.CommitDatabase
import com.example.heijingguxun.model.DiscussData
import com.example.heijingguxun.ui.activity.LoginActivity
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.Launcher
import com.songbai.apparms.widget.TitleBar

import java.io.File

class BtPostDetailFragment : UniqueActivity.UniFragment() {

    /**
     * Set only from the "data" extra; with no extras it stays unset and any read throws, and a
     * missing "data" entry throws at the !! instead.
     */
    lateinit var discussData: DiscussData
    /**
     * Created in onPostActivityCreated; onResume uses it, so it relies on that method having run
     * first.
     */
    lateinit var commentsAdapter: CommentsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btpost_detail, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.let {
            discussData = it.getParcelable("data")!!
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        val avatar = discussData.avatar
        // A string containing "http" goes to Glide as a URL; anything else counts as a local path
        // and loads only if that file exists, so "/x/a.png" with no such file falls back to
        // mine_avatar.
        if (avatar.contains("http")) {
            Glide.with(this).setDefaultRequestOptions(RequestOptions.circleCropTransform()).load(avatar).into(requireView().findViewById<ImageView>(R.id.avatar))
        } else {
            if (File(avatar).exists()) {
                Glide.with(this).setDefaultRequestOptions(RequestOptions.circleCropTransform()).load(avatar).into(requireView().findViewById<ImageView>(R.id.avatar))
            } else {
                requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.mine_avatar)
            }
        }
        requireView().findViewById<TextView>(R.id.nick).text = discussData.nick
        requireView().findViewById<TextView>(R.id.time).text = discussData.time
        requireView().findViewById<TextView>(R.id.content).text = discussData.content

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        commentsAdapter = CommentsAdapter(requireContext())
        val commitDao = CommitDatabase.getInstanceAllowMain(requireContext()).getCommitDao()
        // The post's id is the key that links comments to it; a post with a null id throws here.
        val commitByDiscussId = commitDao.getCommitByDiscussId(discussData.id!!)
        recyclerView.adapter = commentsAdapter
        commentsAdapter.setList(commitByDiscussId as ArrayList<CommitData>)
        // itemCount is read after setList, so it reflects the rows just loaded and decides whether
        // the list or the empty view shows.
        if (commentsAdapter.itemCount > 0) {
            recyclerView.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE

        } else {
            recyclerView.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
        // A non-blank stored phone counts as logged in; the post id goes out under "id", the key
        // BtPublishCommit reads with getInt.
        requireView().findViewById<TextView>(R.id.post).setOnClickListener {
            if (EPreference.get().phone.isNotBlank()){
                UniqueActivity.launcher(this,BtPublishCommit::class.java).putExtra("id",discussData.id!!).execute()
            }else{
                Launcher.with(this, LoginActivity::class.java).execute();
            }
        }
        // The title bar's right view repeats the post button's logic, so either one opens the
        // comment screen or the login screen.
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener{
        if (EPreference.get().phone.isNotBlank()){
            UniqueActivity.launcher(this,BtPublishCommit::class.java).putExtra("id",discussData.id!!).execute()
        }else{
            Launcher.with(this, LoginActivity::class.java).execute();
        }
    }
        // Background height: half the measured card height plus 20dp
        requireView().findViewById<CardView>(R.id.card).post {
            // Running inside post waits until the card has been laid out, so measuredHeight is not
            // 0; for example, a 400px card at density 3 gives 200 + 60 = 260px.
            requireView().findViewById<View>(R.id.bg).layoutParams.height =  (requireView().findViewById<CardView>(R.id.card).measuredHeight / 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20f,resources.displayMetrics)).toInt()
            // Changing layoutParams alone does not resize the view until a new layout pass is
            // requested.
            requireView().findViewById<View>(R.id.bg).requestLayout()
        }
    }

    /**
     * Reloads from the database each time the screen resumes, so a comment added on the publish
     * screen appears without rebuilding the fragment.
     */
    override fun onResume() {
        super.onResume()
        val commitDao = CommitDatabase.getInstanceAllowMain(requireContext()).getCommitDao()
        val commitByDiscussId = commitDao.getCommitByDiscussId(discussData.id!!)
        commentsAdapter.setList(commitByDiscussId as ArrayList<CommitData>)
        commentsAdapter.notifyDataSetChanged()
        // A first comment must also swap the empty view for the list.
        val empty = commentsAdapter.itemCount == 0
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = if (empty) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = if (empty) View.VISIBLE else View.GONE
    }
}
