package com.example.heijingguxun

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.heijingguxun.ui.activity.InfoDetailsActivity
import com.example.heijingguxun.ui.fragment.HxStockMarketNewsFragment
import com.example.heijingguxun.ui.fragment.TabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NewsTest : AppTest() {

    @Test
    fun visibleTabListsItsPageAndOpensTheArticle() {
        val main = start<MainActivity>()
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        val news = main.page<HxStockMarketNewsFragment>(R.id.viewpager, 2)
        waitUntil { news.childFragmentManager.fragments.isNotEmpty() }
        val tab = news.page<TabFragment>(R.id.tab_ViewPager, 0)
        assertTrue(waitUntil { tab.recyclerAdapter.itemCount == 4 })
        assertEquals("【示例】虚构公司发布季度简报", tab.listItem[0].title)
        assertEquals("(01月05日 15:10)", tab.listItem[0].date)

        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        assertEquals("【示例】虚构公司发布季度简报", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.text_title).text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = follow<InfoDetailsActivity>(main)
        assertEquals("【示例】虚构公司发布季度简报", article.findViewById<TextView>(R.id.text_title).text)
        val content = article.findViewById<TextView>(R.id.text_content)
        assertTrue(waitUntil { content.text.isNotEmpty() })
        assertTrue(content.text.startsWith("　　这是一篇示例文章"))
        assertEquals(3, content.text.lines().count { it.isNotBlank() })
    }
}
