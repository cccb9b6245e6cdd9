/*
 * Shows the fragments from BtLearnFragment.newInstance and BtVideoFragment.newInstance as two
 * ViewPager pages, kept in step with a SegmentTabLayout. This class listens to both widgets. A tab
 * tap moves the pager through onTabSelect, and a swipe moves the selected segment through
 * onPageSelected. initView runs after the activity is created and fills the title and fragment
 * arrays before handing them to the tab layout and the pager adapter.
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

class HxMarketReadFragment : UniqueActivity.UniFragment(),
    OnTabSelectListener, ViewPager.OnPageChangeListener {
    /**
     * getItem throws if a slot is still null, so both entries must be set before the adapter is
     * attached.
     */
    private val mFragmentArrays: Array<Fragment?> = arrayOfNulls(2)
    private val mTabTitles: Array<String?> = arrayOfNulls(2)

    override fun onPageSelected(position: Int) {
        // Keeps the segment highlight on the page reached by swiping.
        requireView().findViewById<SegmentTabLayout>(R.id.tabLayout).currentTab = position
    }

    override fun onTabSelect(position: Int) {
        // Moves the pager to the tapped segment.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hxhome, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView(){
        mTabTitles[0] = "图书"
        mTabTitles[1] = "视频"
        // Padding is given in pixels, 10 on each side.
        requireView().findViewById<SegmentTabLayout>(R.id.tabLayout).setPadding(10, 10, 10, 10)
        mFragmentArrays[0] = BtLearnFragment.newInstance()
        mFragmentArrays[1] = BtVideoFragment.newInstance()
        // The titles have to be filled already, because the segments are built from this array.
        requireView().findViewById<SegmentTabLayout>(R.id.tabLayout).setTabData(mTabTitles)
        requireView().findViewById<SegmentTabLayout>(R.id.tabLayout).setOnTabSelectListener(this)


        val adapter = MyViewPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
    }
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // The adapter hands out the instances stored in initView rather than building new ones
            // per position.
            return mFragmentArrays[position] ?: throw NullPointerException()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTabTitles[position]
        }

        override fun getCount(): Int {
            return mFragmentArrays.size
        }

    }
}
