package com.example.heijingguxun

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MainScreenTest : AppTest() {

    @Test
    fun bottomNavigationAndPagerStayInStep() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(5, pager.adapter!!.count)

        nav.selectedItemId = R.id.navigation_news
        assertEquals(2, pager.currentItem)
        pager.currentItem = 4
        assertEquals(R.id.navigation_mine, nav.selectedItemId)

        controller.newIntent(Intent().putExtra("MAIN_INDEX", 3))
        assertEquals(3, pager.currentItem)
        assertEquals(R.id.navigation_found, nav.selectedItemId)
        controller.newIntent(Intent().putExtra("MAIN_INDEX", 5))
        controller.newIntent(Intent())
        assertEquals(3, pager.currentItem)
    }
}
