package com.example.heijingguxun

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.ui.activity.InfoDetailsActivity
import com.example.heijingguxun.ui.fragment.HxStockMarketNewsFragment
import com.example.heijingguxun.ui.fragment.TabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

class NewsTest : AppTest() {
    /** The news page's first tab, opened from the main screen, once it lists its page. */
    private fun firstTab(main: MainActivity): TabFragment {
        // Page 2 of the main pager is the news page. The tab fragments exist only once the news
        // fragment has set up its own pager, hence the wait before page() looks them up.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        val news = main.page<HxStockMarketNewsFragment>(R.id.viewpager, 2)
        waitUntil { news.childFragmentManager.fragments.isNotEmpty() }
        val tab = news.page<TabFragment>(R.id.tab_ViewPager, 0)
        // Wrapped in assertTrue, so a list that never reaches 4 items fails here after 10 s rather
        // than returning a half-loaded tab.
        assertTrue(waitUntil { tab.recyclerAdapter.itemCount == 4 })
        return tab
    }

    @Test
    fun visibleTabListsItsPageAndOpensTheArticle() {
        val main = start<MainActivity>()
        val tab = firstTab(main)
        assertEquals("【示例】虚构公司发布季度简报", tab.listItem[0].title)
        assertEquals("(01月05日 15:10)", tab.listItem[0].date)

        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // measure(0, 0) measures with both specs UNSPECIFIED. The 720×2000 layout then creates
        // holders for the first rows.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        assertEquals("【示例】虚构公司发布季度简报", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.text_title).text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap comes from the fragment, but the launch is recorded on main, so follow() reads
        // it there.
        val article = follow<InfoDetailsActivity>(main)
        assertEquals("【示例】虚构公司发布季度简报", article.findViewById<TextView>(R.id.text_title).text)
        val content = article.findViewById<TextView>(R.id.text_content)
        assertTrue(waitUntil { content.text.isNotEmpty() })
        assertTrue(content.text.startsWith("　　这是一篇示例文章"))
        // The body is expected to start with the paragraph indent and to have exactly three
        // non-blank lines.
        assertEquals(3, content.text.lines().count { it.isNotBlank() })
    }

    @Test
    fun reloadsKeepTheListUntilReplacedAndAFailedLoadClosesTheDialogAndSaysSo() {
        val tab = firstTab(start())
        // Each change of the hint from false to true is expected to start a new load of the tab's
        // page.
        fun reload() {
            tab.userVisibleHint = false
            tab.userVisibleHint = true
        }

        var loads = 0
        // onChanged counts full data-set changes, one per finished load.
        tab.recyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { loads++ }
        })
        reload()
        // Right after a reload starts, the old four items are still there: the list is kept until
        // new data replaces it.
        assertEquals(4, tab.recyclerAdapter.itemCount)
        reload()
        assertTrue(waitUntil { loads == 2 })
        assertEquals(4, tab.recyclerAdapter.itemCount)

        val port = System.getProperty("http.proxyPort")
        System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        try {
            reload()
            assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "当前网络状态不太好！" })
        } finally {
            System.setProperty("http.proxyPort", port)
        }
        // After the failed load the dialog is closed and the four earlier items remain.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(4, tab.recyclerAdapter.itemCount)
    }

    @Test
    fun anArticleThatFailsToLoadOrHasNoBodyClosesTheDialog() {
        fun article(url: String) = start<InfoDetailsActivity>(Intent(app, InfoDetailsActivity::class.java)
            .putExtra("title", "标题").putExtra("time", "").putExtra("content", url).putExtra("type", "0"))

        article("http://finance.sina.com.cn/sample/missing.html")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "当前网络状态不太好！" })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // This page loads but has no article body. The test expects the dialog to close and the
        // content to stay empty.
        val noBody = article("http://finance.sina.com.cn/roll/index.d.html?cid=56613")
        assertTrue(waitUntil { !ShadowDialog.getLatestDialog().isShowing })
        assertEquals("", noBody.findViewById<TextView>(R.id.text_content).text.toString())
    }
}
