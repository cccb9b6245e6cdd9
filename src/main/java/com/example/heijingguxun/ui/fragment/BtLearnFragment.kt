/*
 * Shows a vertical, divided list of six fixed reading entries. onPostActivityCreated builds the
 * list view and its adapter, then shows a loading dialog and loads the data. loadData fills the
 * list only when the network is connected; otherwise it closes the dialog and shows a toast. Both
 * paths close the dialog that loadDialog opened.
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

import com.example.heijingguxun.R
import com.example.heijingguxun.adapter.LearnAdapter
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.LearnData
import com.example.heijingguxun.utils.ConnectionState
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.widget.dialog.SmartDialog

import kotlinx.android.synthetic.main.fragment_btlearn.*

class BtLearnFragment : UniqueActivity.UniFragment() {
    // Passed to LearnAdapter in initAdapter and refilled by getData.
    var listData: MutableList<LearnData> = mutableListOf()
    lateinit var recyclerAdapter: LearnAdapter

    companion object {
        fun newInstance(): Fragment {
            return BtLearnFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btlearn, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    // The layout manager and adapter are set before loading, and the dialog is shown before
    // loadData so that either branch has a dialog to dismiss.
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()//界面处理
        initAdapter()//适配器初始化

        loadDialog()//资源加载时等待
        loadData()//加载资源
    }

//    数据加载
    private fun loadData() {
//       网络情况检测
        val connectionState = ConnectionState.getInstance()
        // activity!! throws if the fragment is no longer attached when this runs.
        if(connectionState.isNetworkConnected(activity!!)){
            getData()
        }else{
            // Without this dismissal the loading dialog would stay on screen when there is no
            // connection.
            SmartDialog.dismiss(activity!!)
            ToastUtil.showToast("当前网络状态不太好！")
        }
    }

    private fun getData() {
        // Clearing first means repeated calls still leave exactly six entries instead of adding
        // duplicates.
        listData.clear()
//        初始化数据
        listData.add(LearnData("https://www.ppmoney.com/wduploads/allimg/1804/15-1P412121R01Q.jpg","斯坦利·克罗","《期货交易策略》",resources.getString(R.string.learnFirst_authorInfo),resources.getString(R.string.learnFirst_contentInfo)))
        listData.add(LearnData("http://www.waihuibang.com/d/file/p/2018/08-17/25a499c8c1e8ca28a7437ca4f91f3b96.png","史蒂夫·尼森","《日本蜡烛图技术》",resources.getString(R.string.learnSecond_authorInfo),resources.getString(R.string.learnSecond_contentInfo)))
        listData.add(LearnData("https://www.ppmoney.com/wduploads/allimg/1804/15-1P412121U2E3.jpg","约翰·墨菲","《期货市场技术分析》",resources.getString(R.string.learnThird_authorInfo),resources.getString(R.string.learnThird_contentInfo)))
        listData.add(LearnData("http://www.waihuibang.com/d/file/p/2018/08-17/3a21b3c2813f8b8c44dd61670ffefc14.png","维克多·斯波朗迪","《专业投机原理》",resources.getString(R.string.learnFourth_authorInfo),resources.getString(R.string.learnFourth_contentInfo)))
        listData.add(LearnData("https://www.ppmoney.com/wduploads/allimg/1804/15-1P41212195c25.jpg","威廉·D·江恩","《如何从商品期货交易中获利》",resources.getString(R.string.learnFifth_authorInfo),resources.getString(R.string.learnFifth_contentInfo)))
        listData.add(LearnData("http://www.waihuibang.com/d/file/p/2018/08-17/e4dd4e49f0cd460464c8a8ae8780caad.png","约翰·墨菲","《金融市场技术分析》",resources.getString(R.string.learnSixth_authorInfo),resources.getString(R.string.learnSixth_contentInfo)))
        // The data is built synchronously, so the dialog closes as soon as the six entries are
        // added.
        SmartDialog.dismiss(activity!!)
    }

//    数据载入时等待
    private fun loadDialog() {
        SmartDialog.solo(activity!!, "数据加载中...")
            .setCancelableOnTouchOutside(true).show()
    }

//    适配器设置
    private fun initAdapter() {
        recyclerAdapter = LearnAdapter(activity!!, listData)
        recyclerView!!.adapter = recyclerAdapter
    }

//    界面处理
    private fun initView() {
        val manager = LinearLayoutManager(activity!!)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = manager
        // The divider orientation is VERTICAL to match the layout manager, so a line is drawn
        // between stacked rows.
        recyclerView!!.addItemDecoration(
            DividerItemDecoration(
                activity!!, DividerItemDecoration.VERTICAL
            )
        )
    }

}
