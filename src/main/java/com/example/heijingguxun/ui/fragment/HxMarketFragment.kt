/*
 * Shows a market screen with a one-image banner, two pager tabs and three panels of index figures
 * that are rewritten every five seconds while the fragment is resumed. After the activity is
 * created, initView links a ViewPager to a TabLayout through the inner adapter, and addBanner
 * gives one drawable URI to the banner view. onResume starts a runnable that reposts itself on
 * handler, and onPause removes it, so setData runs only between those two calls. setData reads
 * views through requireView. Each figure is a fixed base value shifted by an offset from getRandom
 * and formatted to two or three decimals.
 */
package com.example.heijingguxun.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.kline.http.Api
import com.example.heijingguxun.model.BannerData
import com.google.android.material.tabs.TabLayout
import com.songbai.apparms.widget.banner.HomeBanner

import kotlin.random.Random

class HxMarketFragment : UniqueActivity.UniFragment() {
    /**
     * The same handler instance has to serve both postDelayed and removeCallbacks, or onPause
     * would not cancel the pending runnable.
     */
    private val handler: Handler = Handler()
    /**
     * Only its length of 2 is read, by getCount; the pages shown come from getItem.
     */
    private val mFragmentArrays = arrayOfNulls<Fragment>(2)
    /**
     * Read by getPageTitle, so it must be filled in initView before setupWithViewPager asks for
     * labels.
     */
    private val mTabTitles = arrayOfNulls<String>(2)
    // Refreshes the index figures every 5 seconds
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            setData()
            // Reposting from inside run keeps the loop going until onPause removes it. The first
            // update comes 5 seconds after onResume, not at once.
            handler.postDelayed(this, 5000)
        }
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hxmarket,container,false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()
        addBanner()
    }

    private fun addBanner() {
        val homeAdvertisements: MutableList<BannerData> = ArrayList()
        val homeAdvertisement = BannerData(imageTranslateUri(R.drawable.home_banner))


        homeAdvertisements.add(homeAdvertisement)
        requireView().findViewById<HomeBanner>(R.id.banner).setHomeAdvertisement(homeAdvertisements)

    }
    private fun imageTranslateUri(@DrawableRes id: Int): String {
        return Uri.parse("android.resource://" + resources.getResourcePackageName(id) + "/" + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id))
            .toString()
    }
    private fun initView(){
        mTabTitles[0] = "涨幅榜"
        mTabTitles[1] = "跌幅榜"
        mFragmentArrays[0] = HxUpFragment()
        mFragmentArrays[1] = HxDownFragment()

        // childFragmentManager nests the pages inside this fragment rather than in the hosting
        // activity.
        val adapter = MyViewPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.tab_viewpager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_FIXED

        // setupWithViewPager builds one tab per adapter page and labels it from getPageTitle,
        // which is why the adapter is set first.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager?>(R.id.tab_viewpager))
        Api.init(requireContext().cacheDir, requireContext().filesDir)
    }
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is already
         * attached, so a new instance is made just on first display.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                HxUpFragment()
            } else HxDownFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTabTitles[position]
        }

        override fun getCount(): Int {
            return mFragmentArrays.size
        }

    }
    @SuppressLint("SetTextI18n")
    private fun setData(){
        // getRandom(0, 66) yields 0..65. For example, 40 / 100 + 2869.53 = 2869.93, shown as
        // "2869.93".
        requireView().findViewById<TextView>(R.id.shanghai_num).text = String.format(
            "%.2f",
            (getRandom(0, 66).toDouble() / 100 + 2869.53)
        )
        // getRandom(0, 9) yields 0..8, so this stays between -12.77 and -11.97.
        requireView().findViewById<TextView>(R.id.shanghai_add).text = String.format(
            "%.2f",
            (getRandom(0, 9).toDouble() / 10 -12.77)
        )
        // For example, 15 / 1000 - 0.44 = -0.425, shown as "-0.425%".
        requireView().findViewById<TextView>(R.id.shanghai_percent).text = String.format(
            "%.3f",
            (getRandom(10, 19).toDouble() / 1000 -0.44)
        )+"%"

        requireView().findViewById<TextView>(R.id.shenzheng_num).text = String.format(
            "%.2f",
            (getRandom(0, 66).toDouble() / 100 + 8892.55)
        )
        requireView().findViewById<TextView>(R.id.shenzheng_add).text = String.format(
            "%.2f",
            (getRandom(0, 9).toDouble() / 10 -107.64)
        )
        requireView().findViewById<TextView>(R.id.shenzheng_percent).text = String.format(
            "%.3f",
            (getRandom(10, 35).toDouble() / 1000 -1.2)
        )+"%"

        requireView().findViewById<TextView>(R.id.chuangye_num).text = String.format(
            "%.2f",
            (getRandom(0, 66).toDouble() / 100 + 1466.91)
        )
        requireView().findViewById<TextView>(R.id.chuangye_add).text = String.format(
            "%.2f",
            (getRandom(0, 9).toDouble() / 10 -11.84)
        )
        requireView().findViewById<TextView>(R.id.chuangye_percent).text = String.format(
            "%.3f",
            (getRandom(10, 28).toDouble() / 1000 -0.8)
        )+"%"
    }
    private fun getRandom(min: Int, max: Int): String {
        return ((Random.nextInt(max) % (max - min + 1)) + min).toString()
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(runnable, 5000)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)
    }
    companion object {
        fun newInstance(): Fragment {
            return HxMarketFragment()
        }
    }
}
