/*
 * Shows three news tabs in a ViewPager linked to a TabLayout. On onPostActivityCreated, initView
 * fills parallel arrays of tab titles and TabFragment pages. It then attaches a MyViewPagerAdapter
 * built on the child fragment manager and links the TabLayout to the pager, so the tab labels come
 * from getPageTitle. The inner adapter reads both arrays of the outer fragment, so they must be
 * filled before the pager asks for pages.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.google.android.material.tabs.TabLayout

class HxStockMarketNewsFragment : UniqueActivity.UniFragment() {

    /**
     * Index i here and index i in mTabTitles describe the same page; both arrays have 3 slots,
     * which fixes the number of tabs.
     */
    private val mFragmentArrays =
        arrayOfNulls<Fragment>(3)//Fragment数组
    private val mTabTitles =
        arrayOfNulls<String>(3)//tab名称列表

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hxstock_market_news, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {

        // Titles are assigned by index to match the pages below: title 0 labels the page at index
        // 0, and so on.
        mTabTitles[0] = "热点时讯"
        mTabTitles[1] = "专家观点"
        mTabTitles[2] = "公司新闻"

        //初始化各fragment
        mFragmentArrays[0] = TabFragment.newInstance()
        mFragmentArrays[1] = TabFragment.newInstance()
        mFragmentArrays[2] = TabFragment.newInstance()

        //使用子 FragmentManager 管理嵌套在当前 fragment 中的页面
        val adapter = MyViewPagerAdapter(childFragmentManager)
        // The adapter is attached before setupWithViewPager so the TabLayout can build its tabs
        // from the adapter's page titles.
        requireView().findViewById<ViewPager>(R.id.tab_ViewPager).adapter = adapter

        //设置 TabLayout 为固定模式
        requireView().findViewById<TabLayout>(R.id.tab_Layout).tabMode = TabLayout.MODE_FIXED

        //将 TabLayout 与 ViewPager 联系在一起
        requireView().findViewById<TabLayout>(R.id.tab_Layout).setupWithViewPager(
            requireView().findViewById(
                R.id.tab_ViewPager
            )
        )
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    /**
     * Declared inner so it can read the outer fragment's page and title arrays.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        //得到对应位置的fragment
        override fun getItem(position: Int): Fragment {
            // The !! throws if a slot is still null, which can only happen before initView has
            // filled all three slots.
            return mFragmentArrays[position]!!
        }

        //得到item的总数
        override fun getCount(): Int {
            // Returns the array length, 3, however many slots have been filled.
            return mFragmentArrays.size
        }

        //返回tab的名称
        override fun getPageTitle(position: Int): CharSequence? {
            return mTabTitles[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Delegates to FragmentPagerAdapter, which detaches the page fragment rather than
            // removing it, so the fragment stays in the child manager.
            super.destroyItem(container, position, obj)
        }
    }
}
