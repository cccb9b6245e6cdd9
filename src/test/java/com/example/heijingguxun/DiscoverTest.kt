/*
 * Checks the discover area. On the found page, the two banner images each start UniqueActivity
 * naming a different fragment. The hot-money list shows ten numbered rows, and a tap opens a
 * detail activity with a title, text and picture URL. The risk notice shows its string resource.
 */
package com.example.heijingguxun

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.ui.activity.HxHotMoneyInfoActivity
import com.example.heijingguxun.ui.activity.RiskNotificationActivity
import com.example.heijingguxun.ui.fragment.BtTalkFragment
import com.example.heijingguxun.ui.fragment.HxFoundFragment
import com.example.heijingguxun.ui.fragment.HxHotMoneyFragment
import com.songbai.apparms.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DiscoverTest : AppTest() {

    @Test
    fun foundPageBannersOpenTheForumAndHotMoney() {
        val main = start<MainActivity>()
        // The pager creates page 3's fragment only while idling, so the looper runs first. page()
        // finds that fragment by the "android:switcher:<pager id>:3" tag that FragmentPagerAdapter
        // gives it.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        val found = main.page<HxFoundFragment>(R.id.viewpager, 3)

        found.requireView().findViewById<View>(R.id.image_talk).performClick()
        // nextStartedActivity removes the intent it returns, so the second check reads the second
        // click's launch and not the first.
        assertEquals(BtTalkFragment::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra("frag"))
        found.requireView().findViewById<View>(R.id.image_hotMoney).performClick()
        assertEquals(HxHotMoneyFragment::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra("frag"))
    }

    @Test
    fun hotMoneyListsTenNumberedEntriesAndATapShowsTheEntry() {
        val activity = startUnique(HxHotMoneyFragment::class.java)
        val list = activity.findViewById<ListView>(R.id.listView)
        val adapter = list.adapter
        assertEquals(10, adapter.count)
        // getView with a null convertView inflates a fresh row, so rows are checked without laying
        // out the ListView.
        val first = adapter.getView(0, null, list)
        assertEquals("1.", first.findViewById<TextView>(R.id.number).text.toString())
        assertEquals("中信溧阳路/中信上海古北路", first.findViewById<TextView>(R.id.text).text.toString())
        // Numbers are one-based: position 9 shows "10.".
        assertEquals("10.", adapter.getView(9, null, list).findViewById<TextView>(R.id.number).text.toString())

        // Clicks the third row, position 2 with id 2. The test expects its detail to be the third
        // entry's title and text.
        list.performItemClick(adapter.getView(2, null, list), 2, 2)
        // peek leaves the intent queued, so follow() below can still take it and start the
        // activity.
        val intent = shadowOf(activity).peekNextStartedActivity()
        assertEquals(HxHotMoneyInfoActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("pic")!!.startsWith("http"))
        val info = follow<HxHotMoneyInfoActivity>(activity)
        assertEquals("中国银河证券绍兴路营业部", info.findViewById<TitleBar>(R.id.text_title).title.toString())
        assertEquals(app.getString(R.string.hot_money_third), info.findViewById<TextView>(R.id.text_content).text.toString())
    }

    @Test
    fun riskNoticeShowsTheRiskText() {
        // The "type" extra is "3" here, and the test expects the risk_notification string for it.
        val notice = start<RiskNotificationActivity>(Intent(app, RiskNotificationActivity::class.java).putExtra("type", "3"))
        assertEquals(app.getString(R.string.risk_notification), notice.findViewById<TextView>(R.id.text_content).text.toString())
    }
}
