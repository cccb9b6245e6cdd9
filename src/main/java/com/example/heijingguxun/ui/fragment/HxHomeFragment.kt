/*
 * Hosts a two-page ViewPager, whose pages are HxMarketFragment and BtStockFragment, with a
 * segmented tab bar that switches between them. initView fills the title and fragment arrays,
 * gives the titles to the tab bar and builds the pager adapter from the arrays, so it must run
 * before the pager asks for pages. The fragment listens to both widgets and copies each change to
 * the other: a tab tap moves the pager, and a swipe moves the tab highlight.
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
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

class HxHomeFragment : UniqueActivity.UniFragment(),
    OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Both arrays have two slots and stay null until initView runs. The adapter's page count comes
     * from mFragmentArrays.size, so it is always 2.
     */
    private val mFragmentArrays = arrayOfNulls<Fragment>(2)
    private val mTabTitles = arrayOfNulls<String>(2)

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onTabSelect(position: Int) {
        view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // 当页面发生改的时候执行的操作
        view!!.findViewById<SegmentTabLayout>(R.id.tabLayout).currentTab = position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hxhome, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        mTabTitles[0] = "市场"
        mTabTitles[1] = "自选"
        view!!.findViewById<SegmentTabLayout>(R.id.tabLayout).setPadding(10, 10, 10, 10)
        mFragmentArrays[0] = HxMarketFragment()
        mFragmentArrays[1] = BtStockFragment()
        view!!.findViewById<SegmentTabLayout>(R.id.tabLayout).setTabData(mTabTitles)
        view!!.findViewById<SegmentTabLayout>(R.id.tabLayout)
            .setOnTabSelectListener(this)
        // childFragmentManager keeps the page fragments nested inside this fragment. The adapter
        // reads the arrays filled just above.
        val mMyPageAdapter = MyViewPagerAdapter(childFragmentManager)
        view!!.findViewById<ViewPager>(R.id.viewPager).adapter = mMyPageAdapter
        view!!.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)

    }

    inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // The !! throws if a slot was never filled, for example if getItem ran before
            // initView.
            return mFragmentArrays[position]!!
        }

        override fun getCount(): Int {
            return mFragmentArrays.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTabTitles[position]
        }
    }

}
