/*
 * Shows a scrolling list of discussion posts: six fixed posts followed by every post read from the
 * local discussion database, rendered by DiscussAdapter in a vertical RecyclerView.
 * onActivityCreated wires the list, the item clicks and the title bar once. onResume then reloads
 * the data and switches between the list and an empty view, so it relies on onActivityCreated
 * having already set the adapter field. Loading is skipped, with a toast, whenever ConnectionState
 * reports no network. The title bar's right action is shown only while a phone number is stored in
 * EPreference.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.DiscussData
import com.example.heijingguxun.model.DiscussDatabase
import com.example.heijingguxun.ui.activity.LoginActivity
import com.example.heijingguxun.utils.ConnectionState
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.Launcher
import com.songbai.apparms.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_bttalk.view.*

class BtTalkFragment : UniqueActivity.UniFragment() {
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_bttalk, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.recyclerView.layoutManager = LinearLayoutManager(context)
        discussAdapter = DiscussAdapter()
        view!!.recyclerView.adapter = discussAdapter
        // Tapping a row opens BtPostDetailFragment through UniqueActivity and passes the tapped
        // DiscussData under the "data" extra key.
        discussAdapter.setOnItemClickListener(
            object : DiscussAdapter.OnItemClickListener
            {
                override fun onItemClick(discussData: DiscussData) {
                    UniqueActivity.launcher(
                        context!!,
                        BtPostDetailFragment::class.java
                    ).putExtra("data",
                        discussData
                    ).execute()
                }
            }
        )
        // When offline, setData is never called here, so the visibility check below sees whatever
        // item count the adapter starts with.
        if (ConnectionState.getInstance().isNetworkConnected(activity!!)) {
            discussAdapter.setData(getData())
        } else {
            ToastUtil.showToast("当前网络状态不太好！")
        }
        // Runs after the load attempt so the item count reflects what was just set. onResume
        // chooses it again after each reload.
        if (discussAdapter.itemCount > 0) {
            view!!.recyclerView.visibility = View.VISIBLE
            view!!.emptyView.visibility = View.GONE
        } else {
            view!!.recyclerView.visibility = View.GONE
            view!!.emptyView.visibility = View.VISIBLE
        }
        view!!.titleBar.setOnRightViewClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Publishing requires a logged-in user (stored phone number)
                    if (EPreference.get().phone.isBlank()) {
                        Launcher.with(this@BtTalkFragment, LoginActivity::class.java).execute()
                    } else {
                        UniqueActivity.launcher(
                            this@BtTalkFragment,
                            BtPublishPost::class.java
                        ).execute()
                    }
                }
            }
        )
        view!!.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                }
            }
        )
    }

    // Assigned in onActivityCreated. onResume reads it without a check, which works because the
    // fragment lifecycle runs onActivityCreated before onResume.
    lateinit var discussAdapter: DiscussAdapter
    // Builds a new list on every call: six hard-coded posts with id_ 0 to 5, then every row
    // returned by getDiscussDao().getAllUsers(). The list handed to setData therefore never has
    // fewer than six entries. The database query runs on the calling thread, which is the main
    // thread here because only lifecycle callbacks call this.
    fun getData(): ArrayList<DiscussData> {
        var allDiscuss = arrayListOf<DiscussData>()
        allDiscuss.add(DiscussData(id_ = 0, title = "", imgUrl = "http://img3.duitang.com/uploads/item/201511/14/20151114125146_LXHzE.jpeg",
            name = "最爱萝莉", date = "2019-06-10", detail = "萌新入坑，有没有大佬带飞？"
        ))
        allDiscuss.add(DiscussData(id_ = 1, title = "", imgUrl = "http://img.qqzhi.com/uploads/2018-11-29/224458966.jpg",
            name = "我真的是太强了", date = "2019-06-02", detail = "请问大盘走势乐观吗？"
        ))
        allDiscuss.add(DiscussData(id_ = 2, title = "", imgUrl = "http://img2.imgtn.bdimg.com/it/u=3184452460,2881736108&fm=26&gp=0.jpg",
            name = "学习小王子", date = "2019-05-27", detail = "有没有股票的书推荐几本，好好学习一下？"
        ))
        allDiscuss.add(DiscussData(id_ = 3, title = "", imgUrl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3913721637,490556209&fm=27&gp=0.jpg",
            name = "小滑稽", date = "2019-05-19", detail = "筹码分布是什么呢？"
        ))
        allDiscuss.add(DiscussData(id_ = 4, title = "", imgUrl = "http://img5.imgtn.bdimg.com/it/u=185917371,3214342100&fm=26&gp=0.jpg",
            name = "愤怒的西红柿", date = "2019-05-14", detail = "资金流入，资金流出，怎么看，怎么判断？"
        ))
        allDiscuss.add(DiscussData(id_ = 5,title = "",imgUrl="http://img0.imgtn.bdimg.com/it/u=1260470786,1809671230&fm=26&gp=0.jpg",name="盖世团长",date = "2019-05-08",detail = "支撑和压力是怎么看的？"))
        allDiscuss.addAll(DiscussDatabase.getInstanceAllowMain(context!!).getDiscussDao().getAllUsers())
        return allDiscuss
    }

    override fun onResume() {
        super.onResume()
        // Evaluated on every resume, so the right action follows whatever phone number is stored
        // at that moment.
        view!!.titleBar.setRightVisible(EPreference.get().phone.isNotBlank())
        // On first display this repeats the load already done in onActivityCreated. On later
        // returns it picks up rows added to the database in the meantime. When offline, the
        // previous list and visibility are left unchanged.
        if (ConnectionState.getInstance().isNetworkConnected(activity!!)) {
            discussAdapter.setData(getData())
            discussAdapter.notifyDataSetChanged()
            val empty = discussAdapter.itemCount == 0
            view!!.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
            view!!.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        } else {
            ToastUtil.showToast("当前网络状态不太好！")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the fragment is added; isAdded skips the title bar
        // update in that case, and onResume sets the same visibility later.
        if (isVisibleToUser && isAdded) {
            view!!.titleBar.setRightVisible(EPreference.get().phone.isNotBlank())
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
    }
}
