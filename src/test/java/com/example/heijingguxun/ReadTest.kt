/*
 * Robolectric tests for the reading screens. The book list and video grid fragments are each
 * hosted in a UniqueActivity, their item counts and layouts are checked, and then one item is
 * clicked. The test then takes up the detail or player activity that the click launched and checks
 * its views against that item.
 */
package com.example.heijingguxun

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.ui.activity.LearnInfoActivity
import com.example.heijingguxun.ui.activity.VideoActivity
import com.example.heijingguxun.ui.fragment.BtLearnFragment
import com.example.heijingguxun.ui.fragment.BtVideoFragment
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ReadTest : AppTest() {

    @Test
    fun booksAlternateRowsAndOpenTheirDetails() {
        val activity = startUnique(BtLearnFragment::class.java)
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
        assertEquals(6, adapter.itemCount)
        // View types alternate 0 and 1 by position, so even and odd rows get different layouts;
        // six books give three of each.
        assertEquals(listOf(0, 1, 0, 1, 0, 1), (0 until 6).map { adapter.getItemViewType(it) })

        activity.row(0).performClick()
        val info = follow<LearnInfoActivity>(activity)
        // Row 0 is the first book, so its title, author and description resource are what the
        // launched screen must show; reordering the book data breaks these three checks.
        assertEquals("《期货交易策略》", info.findViewById<TextView>(R.id.text_title).text)
        assertEquals("作者：斯坦利·克罗", info.findViewById<TextView>(R.id.text_author).text)
        assertEquals(app.getString(R.string.learnFirst_contentInfo), info.findViewById<TextView>(R.id.text_contentInfo).text)
    }

    @Test
    fun booksNeedTheNetwork() {
        // Clearing the shadowed active network makes the connectivity check see no network, so the
        // fragment loads no books and shows the toast instead.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = startUnique(BtLearnFragment::class.java)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("当前网络状态不太好！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videosFillATwoColumnGridAndPlayInTheirScreen() {
        val activity = startUnique(BtVideoFragment::class.java)
        val grid = activity.findViewById<RecyclerView>(R.id.recycleview)
        assertEquals(10, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)

        // The video fragment's RecyclerView has a different id (recycleview) from the book list's,
        // so the row is looked up under that id; index 1 is the second video.
        activity.row(1, R.id.recycleview).performClick()
        val video = follow<VideoActivity>(activity)
        assertEquals("《我不是药神》热映：印度不止有神药 还偏爱黄金", video.findViewById<TextView>(R.id.text_video_title).text)
        assertEquals("http://flv.cnfol.com/hjllk/2018/08/18082380.mp4",
            video.findViewById<JCVideoPlayerStandard>(R.id.video_view).url)
        // Back finishes the player itself, so isFinishing turns true straight after the click.
        video.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(video.isFinishing)
    }
}
