/*
 * Lists the posts in the local discussion database stored under the phone number held in
 * EPreference, and opens a post's detail screen on tap. onPostActivityCreated creates the adapter
 * and the first list, and onResume reloads from the database each time, so a post made in
 * BtPublishPost shows on return. Both paths switch between the RecyclerView and an empty-state
 * layout by the adapter's item count.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.DiscussData
import com.example.heijingguxun.model.DiscussDatabase
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.widget.TitleBar

class BtMyPostFragment:UniqueActivity.UniFragment(){
    /**
     * Set in onPostActivityCreated; onResume reads it, so it relies on that call having run first.
     */
    lateinit var postAdapter: PostAdapter
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btmypost, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        postAdapter = PostAdapter()
        postAdapter.setOnItemClickListener(object: PostAdapter.OnItemClickListener{
            override fun onItemClick(discussData: DiscussData) {
                // The tapped post is passed to the detail screen as the "data" extra.
                UniqueActivity.launcher(this@BtMyPostFragment.context!!,BtPostDetailFragment::class.java)
                    .putExtra("data",discussData)
                    .execute()
            }

        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = postAdapter
        // The DAO returns the list directly, so this query runs on the calling thread.
        val posts = DiscussDatabase.getInstanceAllowMain(context!!).getDiscussDao().getUserByPhone(EPreference.get().phone)
        postAdapter.setData(posts as ArrayList<DiscussData>)
        // For example, a phone with no stored posts gives itemCount 0, so the list is hidden and
        // emptyView shown.
        if(postAdapter.itemCount > 0){
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE

        }else{
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
        // The text button and the title bar's right action both open the same publish screen.
        findViewById<TextView>(R.id.post).setOnClickListener {
            UniqueActivity.launcher(this,BtPublishPost::class.java).execute()
        }
        findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener {
            UniqueActivity.launcher(this,BtPublishPost::class.java).execute()
        }
    }

    override fun onResume() {
        super.onResume()

        // The list is queried again on each resume, and notifyDataSetChanged redraws every row
        // from the new data.
        val posts = DiscussDatabase.getInstanceAllowMain(context!!).getDiscussDao().getUserByPhone(EPreference.get().phone)
        postAdapter.setData(posts as ArrayList<DiscussData>)
        postAdapter.notifyDataSetChanged()

        if(postAdapter.itemCount > 0){
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE

        }else{
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

}
