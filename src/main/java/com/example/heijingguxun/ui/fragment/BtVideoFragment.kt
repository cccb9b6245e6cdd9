/*
 * Shows a two-column grid of video entries inside a fragment hosted by UniqueActivity. After the
 * activity is created it sets up the grid, binds a VideoAdapter to list_data, and then loads data.
 * Loading first checks connectivity; when online, getDataAdd fills list_data with ten fixed
 * entries and notifies the adapter. Two other loaders run on a background thread: getDatas scrapes
 * the page at path with Jsoup, and getDataJsonString parses an embedded JSON string with fastjson
 * into listData and listItem. list_data is mutated in place and the adapter is notified; the list
 * field itself is never reassigned, and initAdapter must run before any loader because
 * recyclerAdapter is lateinit.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.R
import com.example.heijingguxun.adapter.VideoAdapter
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.OuterDiskData
import com.example.heijingguxun.model.videoData
import com.example.heijingguxun.utils.ConnectionState
import com.alibaba.fastjson.JSON
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.widget.dialog.SmartDialog
import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread
import org.jsoup.Jsoup

/**
 * The base UniFragment supplies the onCreateWithExtras and onPostActivityCreated hooks that this
 * fragment overrides.
 */
class BtVideoFragment : UniqueActivity.UniFragment() {

    companion object {

        /**
         * Returns a new fragment with no arguments, so nothing reaches onCreateWithExtras through
         * them.
         */
        fun newInstance(): Fragment = BtVideoFragment()

    }

    /**
     * Nothing is read from the extras; all data comes from the loaders below.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    /**
     * Inflates with attachToRoot false, so the container supplies only layout parameters and the
     * fragment manager attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_btvideo, container, false)

    /**
     * Assigned only in initAdapter; calling notifyDataSetChanged on it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerAdapter: VideoAdapter
    /**
     * Page scraped by getDatas; relative hrefs and image srcs found there are prefixed with the
     * host.
     */
    private var path = "http://www.fxsola.com/video/qhjx.htm"
    /**
     * Backing list given to the adapter; getDataAdd and getDatas both clear it and refill it in
     * place.
     */
    var list_data: MutableList<OuterDiskData> = ArrayList()
    /**
     * Holds the latest non-empty data array parsed by getDataJsonString; an empty or missing array
     * leaves the previous contents.
     */
    var listData: MutableList<videoData.DataBean> = ArrayList()
    /**
     * Gets listData appended on each successful JSON run, so repeated runs add the same entries
     * again.
     */
    var listItem: MutableList<videoData.DataBean> = ArrayList()

    /**
     * Order matters: initView sets the layout manager, initAdapter assigns recyclerAdapter, and
     * only then can loadData notify it.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()
        initAdapter()
        loadData()
    }

    /**
     * Shows a loading dialog bound to the activity that a touch outside can cancel; the loaders
     * close it with SmartDialog.dismiss.
     */
    private fun loadDialog() {
        SmartDialog.solo(activity!!, "数据加载中...").setCancelableOnTouchOutside(true).show()
    }

    /**
     * Offline, it dismisses any open dialog and shows a toast, leaving list_data as it is.
     */
    private fun loadData() {
        if (ConnectionState.getInstance().isNetworkConnected(activity!!)) {
            getDataAdd()
        } else {
            SmartDialog.dismiss(activity!!)
            ToastUtil.showToast("当前网络状态不太好！")
        }
    }

    /**
     * Runs synchronously on the calling thread and makes no request; each entry is built as image,
     * title, date and link, the same order getDatas uses.
     */
    private fun getDataAdd(){
        list_data.clear()
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201808/6666_201808301006024678.png","K线入门学习：三根K线组合及复杂K线组合：黄昏之星，启明之星，红三兵","2018-08-30 10:08","http://flv.cnfol.com/hjllk/2018/08/18083080.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201808/CVAOPAVGBJ{TDX]SGJJ5R4U_201808231001546322.png","《我不是药神》热映：印度不止有神药 还偏爱黄金","2018-08-23 10:02","http://flv.cnfol.com/hjllk/2018/08/18082380.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201808/11_201808160906394833.png","【七夕特别节目】七夕佳节，你不了解的分析师们","2018-08-16 10:00","http://flv.cnfol.com/hjllk/2018/08/18081680.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201808/60_201808091009336840.png","收藏投资圈人注意！人民币收藏有这么多黑幕！你知道多少？","2018-08-09 10:09","http://flv.cnfol.com/hjllk/2018/08/18080960.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201808/baoleichai_201808020954325712.jpg","监管升级！一月200家P2P平台暴雷！投资者该如何区分问题平台？","2018-08-02 09:59","http://flv.cnfol.com/hjllk/2018/08/18080280.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201807/8065f9630ba19b8213c41fb98b97eb69_201807260948526837.jpg","走进K线的世界：通过K线组合判断行情趋势变化之吞噬、贯穿、乌云盖顶、曙光初现","2018-07-26 09:55","http://flv.cnfol.com/hjllk/2018/07/18072680.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201807/cffb62befd291e3a0d8581fa703ec665_201807191047291232.png","K线入门学习：通过k线判断趋势转变之上吊线,T字形态和倒T形态","2018-07-19 10:52","http://flv.cnfol.com/hjllk/2018/07/18071980.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201807/7496d662f54b2f3e98120e131075962d_201807121002383411.png","投资学堂之K线学习：聊聊K线重要形态之锤子线和倒锤子线","2018-07-12 10:05","http://flv.cnfol.com/hjllk/2018/07/18071280.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201807/2b097007049a8a56e32fbab224a04512_201807050958191545.jpg","期货新手必读！期货是什么？哪些因素会影响期货价格？","2018-07-05 09:59","http://flv.cnfol.com/hjllk/2018/07/18070580.mp4"))
        list_data.add(OuterDiskData("http://images.cnfol.com/file/201806/77ac9f4b8e5acaff358ca68f1a070ec3_201806281013187430.png","A股大跌若再遇上退市公司 投资者该如何处置退市股票？","2018-06-28 10:13","http://flv.cnfol.com/hjllk/2018/06/18062880.mp4"))
        // A single full notify after all ten adds, rather than one per insert.
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Clears on the calling thread, then scrapes on a background thread and adds to list_data
     * there; the adapter is notified only from the UI block.
     */
    private fun getDatas() {
        list_data.clear()
        async {
            // Blocking fetch with a 5000 ms timeout; it must stay off the main thread because
            // Android throws NetworkOnMainThreadException for network calls there.
            val doc = Jsoup.connect(path).timeout(5000).get()
            val html = doc.toString()
            // Re-parses the serialized page, keeps the div.zclb container, then re-parses that
            // fragment and selects each div.nrlb block as one entry.
            val page = Jsoup.parse(html)
            val listBox = page.select("div.zclb")
            val listDoc = Jsoup.parse(listBox.toString())
            val items = listDoc.select("div.nrlb")
            for (item in items) {
                val links = item.select("a")
                // Jsoup's Elements.attr returns the value from the first matched element that has
                // the attribute, so only the first link in a block is used.
                var urllink = "http://www.fxsola.com" + links.attr("href").trim()
                var img = "http://www.fxsola.com"+item.select("img").attr("src").trim()
                // The title comes from the image's alt text, not from the link text.
                var title = item.select("img").attr("alt").trim()
                // the date sits at a fixed position inside the span text
                var date = item.select("p").select("span").text().trim().substring(9,27)
                // The substring above keeps 18 characters, indices 9 through 26, so the span text
                // must be at least 27 characters long.
                list_data.add(OuterDiskData(img, title, date, urllink))
            }
            // The uiThread block posts back to the main thread, where the dialog and adapter may
            // be touched.
            uiThread {
                // An empty scrape skips both steps, so a dialog opened by loadDialog stays on
                // screen.
                if (list_data.size > 0) {
                    SmartDialog.dismiss(activity!!)
                    recyclerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Parses a fixed JSON payload on a background thread; the list is replaced only when the data
     * array is present and non-empty.
     */
    private fun getDataJsonString(){
        async {
            // fastjson maps the keys onto videoData; wrapping the literal in a StringBuffer yields
            // the same string.
            val parsed=JSON.parseObject(StringBuffer().append("{\n    \"data\": [\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 56,\n            \"exclusive\": 0,\n            \"id\": 4008424,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041011385252751.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"NBD财经\",\n            \"praise_count\": 0,\n            \"pub_time\": 1554867486000,\n            \"summary\": \"\",\n            \"title\": \"西藏尼玛县的逆袭：5年里，网络零售逆差从2070倍降至52倍\",\n            \"url\": \"http://vod.feheadline.com/vqq/e0859thjvsy.mp4\",\n            \"view_count\": 868\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 79,\n            \"exclusive\": 0,\n            \"id\": 4008423,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041011365522499.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"梨视频财经\",\n            \"praise_count\": 1,\n            \"pub_time\": 1554867385000,\n            \"summary\": \"\",\n            \"title\": \"顾雏军案再审宣判：撤销部分量刑\",\n            \"url\": \"http://vod.feheadline.com/vqq/cont-1540805-13787012_adpkg-ad_sd.mp4\",\n            \"view_count\": 683\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 37,\n            \"exclusive\": 0,\n            \"id\": 4008422,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/201904101135318599.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"中金在线\",\n            \"praise_count\": 0,\n            \"pub_time\": 1554866753000,\n            \"summary\": \"\",\n            \"title\": \"第三代身份证新功能曝光 新增定位绑卡指纹支付\",\n            \"url\": \"http://vod.feheadline.com/vqq/w0859yvavv7.mp4\",\n            \"view_count\": 1895\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 3,\n            \"duration\": 101,\n            \"exclusive\": 0,\n            \"id\": 4008421,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041011254828405.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"梨视频财经\",\n            \"praise_count\": 1,\n            \"pub_time\": 1554866146000,\n            \"summary\": \"\",\n            \"title\": \"京东回应将裁员超1.2万人:完全失实\",\n            \"url\": \"http://vod.feheadline.com/vqq/cont-1540779-13786879_adpkg-ad_sd.mp4\",\n            \"view_count\": 10342\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 50,\n            \"exclusive\": 0,\n            \"id\": 4008420,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041011150419579.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"中金在线\",\n            \"praise_count\": 2,\n            \"pub_time\": 1554866042000,\n            \"summary\": \"\",\n            \"title\": \"拼多多，买的多，亏得多？\",\n            \"url\": \"http://vod.feheadline.com/vqq/d0859xnzc8f.mp4\",\n            \"view_count\": 1475\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 149,\n            \"exclusive\": 0,\n            \"id\": 4008419,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041010263127542.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"究竟视频\",\n            \"praise_count\": 2,\n            \"pub_time\": 1554863137000,\n            \"summary\": \"\",\n            \"title\": \"一网通办再升级，2020年实现长三角区域互通\",\n            \"url\": \"http://vod.feheadline.com/vqq/c0859kq8j9p.mp4\",\n            \"view_count\": 1445\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 86,\n            \"exclusive\": 0,\n            \"id\": 4008418,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041010252412168.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"第一财经\",\n            \"praise_count\": 2,\n            \"pub_time\": 1554862832000,\n            \"summary\": \"\",\n            \"title\": \"万通保险：将通过大数据提炼客户需求\",\n            \"url\": \"http://vod.feheadline.com/vqq/p0030amy747.mp4\",\n            \"view_count\": 1218\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 6,\n            \"duration\": 171,\n            \"exclusive\": 0,\n            \"id\": 4008417,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041010182360576.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"梨视频财经\",\n            \"praise_count\": 2,\n            \"pub_time\": 1554862648000,\n            \"summary\": \"\",\n            \"title\": \"戈恩被捕后首发声：我是阴谋受害者\",\n            \"url\": \"http://vod.feheadline.com/vqq/cont-1540566-13785004_adpkg-ad_sd.mp4\",\n            \"view_count\": 985\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 2,\n            \"duration\": 91,\n            \"exclusive\": 0,\n            \"id\": 4008416,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/20190410101651110762.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"第一财经\",\n            \"praise_count\": 3,\n            \"pub_time\": 1554862520000,\n            \"summary\": \"\",\n            \"title\": \"比亚迪电子：发力5G材料生产制造\",\n            \"url\": \"http://vod.feheadline.com/vqq/v0030udvoo2.mp4\",\n            \"view_count\": 1508\n        },\n        {\n            \"author\": \"\",\n            \"channel_id\": 3,\n            \"duration\": 51,\n            \"exclusive\": 0,\n            \"id\": 4008415,\n            \"img_thum_url\": \"http://qn-cover.feheadline.com/usup/2019041010151321937.jpg\",\n            \"is_praise\": 0,\n            \"origin\": \"梨视频财经\",\n            \"praise_count\": 3,\n            \"pub_time\": 1554862330000,\n            \"summary\": \"\",\n            \"title\": \"马云站台保险公司，还当场下单\",\n            \"url\": \"http://vod.feheadline.com/vqq/cont-1540640-13785708_adpkg-ad_sd.mp4\",\n            \"view_count\": 1883\n        }\n    ],\n    \"message\": \"\",\n    \"success\": true\n}").toString(),videoData::class.java)
            // data may be null when the key is absent, hence the safe call before touching
            // listData.
            parsed.data?.let {dataList->
                if (dataList.size>0){
                    listData.clear()
                    listData.addAll(dataList)
                }
            }
            // listData was filled on the background thread; here it is read and copied into
            // listItem on the main thread.
            uiThread {
                if (listData.size>0){
                    // Appends rather than replaces, so listItem grows by the full set on every
                    // run.
                    listItem.addAll(listData)
                    SmartDialog.dismiss(activity!!)
                    // Notifies the adapter built over list_data.
                    recyclerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initView(){
        // Two spans per row in a vertical grid, so items fill left then right before wrapping to
        // the next row.
        val gridLayoutManager = GridLayoutManager(activity!!, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        // view!! needs onCreateView to have returned a view before onPostActivityCreated calls
        // this.
        view!!.findViewById<RecyclerView>(R.id.recycleview).layoutManager = gridLayoutManager
        // GridLayoutManager.VERTICAL has the same value as the vertical constant
        // DividerItemDecoration expects, so a divider is drawn below each item.
        view!!.findViewById<RecyclerView>(R.id.recycleview).addItemDecoration(DividerItemDecoration(activity!!,GridLayoutManager.VERTICAL))
    }

    private fun initAdapter() {
        // Passes list_data itself so later in-place changes show up after a notify.
        recyclerAdapter = VideoAdapter(activity, list_data)
        view!!.findViewById<RecyclerView>(R.id.recycleview).adapter = recyclerAdapter

    }

}
