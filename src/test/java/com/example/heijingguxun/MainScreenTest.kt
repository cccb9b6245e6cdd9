/*
 * Checks the main activity. Its bottom navigation and its five-page pager follow each other both
 * ways, and a MAIN_INDEX extra on a new intent selects a page when it is in range. The market
 * page, nested two pagers deep, is checked for its banner, its index figures that refresh while
 * the activity is started, and its rising and falling lists. A first test checks that
 * UniqueActivity's launcher starts it hosting the fragment class it names.
 */
package com.example.heijingguxun

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.ui.fragment.HxMarketFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.songbai.apparms.widget.banner.HomeBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MainScreenTest : AppTest() {
    /**
     * A minimal UniFragment with empty hooks, used only to see which fragment class UniqueActivity
     * puts in its container.
     */
    class NestedPage : UniqueActivity.UniFragment() {
        override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {}
        override fun onPostActivityCreated(savedInstanceState: Bundle?) {}
    }

    @Test
    fun uniqueActivityHostsANestedFragmentItsLauncherNames() {
        val main = start<MainActivity>()
        // execute() starts UniqueActivity from main. follow() builds that activity, and fragment()
        // reads what sits in R.id.container.
        UniqueActivity.launcher(main, NestedPage::class.java).execute()
        assertTrue(follow<UniqueActivity>(main).fragment<Fragment>() is NestedPage)
    }

    @Test
    fun bottomNavigationAndPagerStayInStep() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(5, pager.adapter!!.count)

        // Navigation to pager: navigation_news selects page 2. Pager to navigation: page 4 selects
        // navigation_mine.
        nav.selectedItemId = R.id.navigation_news
        assertEquals(2, pager.currentItem)
        pager.currentItem = 4
        assertEquals(R.id.navigation_mine, nav.selectedItemId)

        controller.newIntent(Intent().putExtra("MAIN_INDEX", 3))
        assertEquals(3, pager.currentItem)
        assertEquals(R.id.navigation_found, nav.selectedItemId)
        // Index 5 is outside pages 0..4, and the next intent has no MAIN_INDEX at all. The test
        // expects both to leave the pager on page 3.
        controller.newIntent(Intent().putExtra("MAIN_INDEX", 5))
        controller.newIntent(Intent())
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun marketPageShowsBannerRefreshingIndexesAndBothLists() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Page 0 of the main pager (R.id.viewpager) holds a fragment with its own pager,
        // R.id.viewPager. The market fragment is page 0 of that inner pager, found through the
        // outer fragment's child fragment manager.
        val market = controller.get().page<Fragment>(R.id.viewpager, 0).page<HxMarketFragment>(R.id.viewPager, 0)
        val view = market.requireView()
        val banner = view.findViewById<HomeBanner>(R.id.banner)
        assertTrue(waitUntil { (banner.getChildAt(0) as ImageView).drawable != null })

        val shanghai = view.findViewById<TextView>(R.id.shanghai_num)
        // Five seconds of looper time let the periodic refresh run. The Shanghai figure is only
        // checked against the range the test accepts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(shanghai.text.toString().toDouble() in 2869.53..2870.19)
        assertTrue(view.findViewById<TextView>(R.id.chuangye_percent).text.endsWith("%"))
        controller.pause().stop()
        // After stop, the text is overwritten with a marker and the clock moves on 10 s. The
        // marker surviving shows that refreshing stopped with the activity.
        shanghai.text = "stopped"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("stopped", shanghai.text.toString())

        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals("涨幅榜", tabs.getTabAt(0)!!.text)
        assertEquals("跌幅榜", tabs.getTabAt(1)!!.text)
        val up = market.page<Fragment>(R.id.tab_viewpager, 0).requireView().findViewById<ListView>(R.id.listView)
        val down = market.page<Fragment>(R.id.tab_viewpager, 1).requireView().findViewById<ListView>(R.id.listView)
        // The rising list is expected to have 11 rows. Each list's first item carries the quote
        // change shown below.
        assertEquals(11, up.adapter.count)
        assertEquals("10.10%", (up.adapter.getItem(0) as com.example.heijingguxun.model.OptionalData).quoteChange)
        assertEquals("-10.03%", (down.adapter.getItem(0) as com.example.heijingguxun.model.OptionalData).quoteChange)
    }
}
