/*
 * Tabs are kept in tabs in the order added, and selected points at one of them. mark is the one
 * place that changes selected and repaints every tab, using the primary color for the chosen tab.
 * Taps go through selectTab, which repaints first and then calls the listeners, while addTab
 * repaints without any callback.
 */
package com.example.heijingguxun.kline

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.heijingguxun.R

/**
 * A row of text tabs of equal width. The first tab added starts selected without a callback; a tap
 * on another tab selects it and tells the listeners.
 */
class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private var selected: Tab? = null

    fun newTab(): Tab = Tab(TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, 24, 0, 24)
    })

    fun addTab(tab: Tab) {
        tab.position = tabs.size
        tabs.add(tab)
        // A width of 0 with weight 1 splits the row equally; three tabs each get a third.
        addView(tab.view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tab.view.setOnClickListener { selectTab(tab) }
        // An existing selection is kept, and the new tab is colored as unselected. The new tab
        // becomes selected only when nothing is selected yet, so adding A, B and C leaves A
        // selected and notifies no listener.
        mark(selected ?: tab)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    private fun selectTab(tab: Tab) {
        val old = selected
        // A tap on the selected tab, including the first tab before any other tap, reports only
        // onTabReselected.
        if (old === tab) {
            listeners.forEach { it.onTabReselected(tab) }
            return
        }
        mark(tab)
        // Listeners get onTabUnselected for the old tab and then onTabSelected for the new one,
        // both after the colors have changed.
        old?.let { o -> listeners.forEach { it.onTabUnselected(o) } }
        listeners.forEach { it.onTabSelected(tab) }
    }

    private fun mark(tab: Tab) {
        selected = tab
        tabs.forEach {
            it.view.setTextColor(ContextCompat.getColor(context,
                if (it === tab) R.color.colorPrimary else R.color.textColorAssist))
        }
    }

    class Tab(internal val view: TextView) {
        var position = -1
            internal set

        fun setText(resId: Int): Tab {
            view.setText(resId)
            return this
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }
}
