/*
 * Shows a list of headline entries scraped from one of three web pages, picked by the current page
 * of the host activity's pager. onCreateView finds the views and attaches an adapter built over
 * listItem. Later, each time the fragment becomes visible, onFragmentVisibleChange shows a loading
 * dialog and calls getData. getData fetches and parses the page off the main thread, then fills
 * listItem on the main thread. listItem is the one list object the adapter reads, so it is
 * refilled in place and never reassigned.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.R
import com.example.heijingguxun.adapter.RecyclerAdapter
import com.example.heijingguxun.base.BaseTabFragment
import com.example.heijingguxun.model.OuterDiskData
import com.example.heijingguxun.model.dapan_data
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.widget.dialog.SmartDialog
import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread
import org.jsoup.Jsoup
import java.io.IOException

/**
 * Each load reads the feed that matches the pager's current page into a list of its own, then
 * replaces both lists with it on the main thread.
 */
class TabFragment : BaseTabFragment() {
    companion object {
        fun newInstance(): Fragment = TabFragment()
    }

    private var recyclerView: RecyclerView? = null
    lateinit var recyclerAdapter: RecyclerAdapter
    private var viewPager: ViewPager? = null
    /**
     * Passed to the adapter as its second list; nothing in this class adds entries to it.
     */
    private val listTrading = mutableListOf<OuterDiskData>()
    /**
     * Reassigned to the freshly parsed list on every successful fetch.
     */
    var listData = mutableListOf<dapan_data>()
    /**
     * The adapter keeps this reference, so its contents must be replaced with clear and addAll
     * rather than by assigning a new list.
     */
    var listItem = mutableListOf<dapan_data>()
    /**
     * Set by getData from its type; a type other than 0, 1 or 2 leaves the previous value in
     * place.
     */
    var path = ""

    /**
     * The pages for pager positions 0, 1 and 2 respectively.
     */
    val hotNews: String = "http://finance.sina.com.cn/roll/index.d.html?cid=56589&page=1"
    val expertPoint: String = "http://finance.sina.com.cn/roll/index.d.html?cid=56613"
    val companyNews: String = "http://finance.sina.com.cn/roll/index.d.html?cid=221431&page=1"
    /**
     * initView must run before initAdapter, because initAdapter sets the adapter on the
     * RecyclerView that initView finds.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab, container, false)
        initView(view)
        initAdapter()
        return view
    }

    private fun initView(rootView: View) {
        // Looked up in the activity's layout, not this fragment's view, so the host layout must
        // contain the pager; the !! throws if the fragment is not attached.
        viewPager = activity!!.findViewById(R.id.tab_ViewPager)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(activity).also {
            //设置布局管理器(线性)
            it.orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView!!.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))

    }

    private fun initAdapter() {
        recyclerAdapter = RecyclerAdapter(activity, listItem, listTrading, 0)
        recyclerView!!.adapter = recyclerAdapter

    }

    private fun loadDialog() {
        // Only shown here; it is closed later through SmartDialog.dismiss with the activity, not
        // through this reference.
        val mDialog = SmartDialog.solo(activity!!, "数据加载中...")
        mDialog.setCancelableOnTouchOutside(true).show()
    }

    /**
     * For example, type 1 selects expertPoint; the network call and parsing run in the async block
     * so they stay off the main thread.
     */
    fun getData(type: Int) {
        async {
            when (type) { //选择不同的网站
                0 -> path = hotNews

                1 -> path = expertPoint

                2 -> path = companyNews
            }
            // Waits up to 5000 ms for the connection and read. A failure closes the dialog and
            // says so, leaving the list as it was.
            val doc = Jsoup.connect(path).timeout(5000)
            val info = try {
                Jsoup.parse(doc.get().toString())
            } catch (e: IOException) {
                uiThread {
                    SmartDialog.dismiss(activity!!)
                    ToastUtil.showToast("当前网络状态不太好！")
                }
                // Ends the background block, so nothing below runs after a failed fetch.
                return@async
            }
            val loaded = mutableListOf<dapan_data>()
            // Keeps only the div.listBlk blocks, re-parses their HTML, and takes every li inside
            // them as one entry.
            val listBlocks = info.select("div.listBlk")
            val listDoc = Jsoup.parse(listBlocks.toString())
            val items = listDoc.getElementsByTag("li")
            for (item in items) {//items全部的li的HTML，item是每个li
                // If an li holds several anchors, text joins their texts with spaces, while attr
                // takes the href of the first anchor that has one.
                val link = item.select("a")
                val title = link.text().trim()
                val date = item.select("span").text()

                // An li with anchor href " x ", anchor text " T " and span text "d" gives
                // dapan_data("x", "d", "T").
                val entry = dapan_data(link.attr("href").trim(), date, title)
                loaded.add(entry)
            }


            uiThread {
                // The dialog is dismissed only when at least one entry was parsed. Otherwise it
                // stays until touched outside. The adapter's list changes here alone, with a notify.
                listData = loaded
                if (listData.size > 0) {
                    listItem.clear()
                    listItem.addAll(listData)
                    SmartDialog.dismiss(activity!!)
                    recyclerAdapter.notifyDataSetChanged()
                }
            }
        }


    }

    /**
     * Only becoming visible starts a load; pager positions other than 0 to 2 show the dialog but
     * start no fetch.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        val currentItem = viewPager!!.currentItem
        if (isVisible) {
            loadDialog()
            when (currentItem) {
                0 -> getData(0)
                1 -> getData(1)
                2 -> getData(2)
            }
        }
    }
}
