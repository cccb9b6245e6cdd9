/*
 * Hosts a five-page ViewPager kept in step with a bottom navigation bar in both directions:
 * swiping selects the matching menu item, and tapping an item jumps straight to its page. Startup
 * runs preference init, HTTP setup and layout inflation in that order, then wires the pager. A
 * later intent carrying MAIN_INDEX can switch the page of a running instance.
 */
package com.example.heijingguxun

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.base.BaseActivity
import com.example.heijingguxun.ui.fragment.BtMineFragment
import com.example.heijingguxun.ui.fragment.HxFoundFragment
import com.example.heijingguxun.ui.fragment.HxHomeFragment
import com.example.heijingguxun.ui.fragment.HxMarketReadFragment
import com.example.heijingguxun.ui.fragment.HxStockMarketNewsFragment
import com.example.heijingguxun.utils.EPreference
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.songbai.apparms.widget.NoScrollViewPager
import kotlinx.android.synthetic.main.activity_btmain.*

class MainActivity : BaseActivity() {

    // Set in initView; onNewIntent reads its count to bound the requested page index.
    private lateinit var mainAdapter: MainAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EPreference.init(applicationContext)
        initHttp()
        setContentView(R.layout.activity_btmain)
        // initView must follow setContentView, because the synthetic viewpager and
        // bottomNavigationView references resolve against the inflated layout.
        initView()
    }

    private fun initView() {
        mainAdapter = MainAdapter(supportFragmentManager)
        viewpager.adapter = mainAdapter

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Positions map to menu items in the same 0 to 4 order used by the navigation listener
            // and MainAdapter.getItem, so all three must change together. Setting selectedItemId
            // fires the navigation listener, which calls setCurrentItem with the page already
            // shown; ViewPager ignores that, so the two listeners do not loop.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        bottomNavigationView.selectedItemId = R.id.navigation_home
                    }
                    1 -> {
                        bottomNavigationView.selectedItemId = R.id.navigation_read
                    }
                    2 -> {
                        bottomNavigationView.selectedItemId = R.id.navigation_news
                    }
                    3 -> {
                        bottomNavigationView.selectedItemId = R.id.navigation_found
                    }
                    4 -> {
                        bottomNavigationView.selectedItemId = R.id.navigation_mine
                    }
                }
            }
        })

        // With the tint list cleared, item icons keep their own colors instead of being tinted by
        // selection state.
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Returning true marks the item selected; passing false to setCurrentItem switches
                // instantly rather than scrolling past the pages in between.
                return when (item.itemId) {
                    R.id.navigation_home -> {
                        viewpager.setCurrentItem(0, false);
                        true
                    }
                    R.id.navigation_read -> {
                        viewpager.setCurrentItem(1, false);
                        true
                    }
                    R.id.navigation_news -> {
                        viewpager.setCurrentItem(2, false);
                        true
                    }
                    R.id.navigation_found -> {
                        viewpager.setCurrentItem(3, false);
                        true
                    }
                    R.id.navigation_mine -> {
                        viewpager.setCurrentItem(4, false);
                        true
                    }
                    else -> false
                }
            }
        })
    }

    // Creates a new fragment for a position only when the fragment manager does not already hold
    // one for that slot.
    private class MainAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 5
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return HxHomeFragment()
                1 -> return HxMarketReadFragment()
                2 -> return HxStockMarketNewsFragment()
                3 -> return HxFoundFragment()
                4 -> return BtMineFragment()
            }
            // Fallback for positions outside 0 to 4, which the pager does not request while
            // getCount returns 5.
            return Fragment()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A missing extra yields -1 and fails the range check; MAIN_INDEX 4 selects the fifth
            // page, while 5 is ignored. The one-argument setCurrentItem animates, and
            // onPageSelected then moves the bottom bar to match.
            val index = intent.getIntExtra("MAIN_INDEX", -1)
            val count = mainAdapter.count
            if (index in 0 until count) {
                viewpager.setCurrentItem(index)
            }
        }
    }

}
