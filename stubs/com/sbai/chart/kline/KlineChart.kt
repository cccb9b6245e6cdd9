// Stand-in for the chart library (com.sbai.chart, not served by any registry): the k-line chart, drawn as
// its close prices. Touching it picks the nearest bar for the touch-line listener.
package com.sbai.chart.kline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.sbai.chart.ChartSettings
import com.sbai.chart.ChartView
import com.sbai.chart.domain.KlineViewData

class KlineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChartView<KlineViewData>(context, attrs, Color.rgb(0xe5, 0x3b, 0x3b)) {

    class Settings : ChartSettings()

    interface OnTouchLinesAppearListener {
        fun onAppear(data: KlineViewData, previousData: KlineViewData, isLeftArea: Boolean)
        fun onDisappear()
    }

    /** True for daily bars, false for minute bars. */
    var dayLine = false
        set(value) { field = value; invalidate() }

    private var touchLinesListener: OnTouchLinesAppearListener? = null

    fun setSettings(settings: Settings) {
        chartSettings = settings
        invalidate()
    }

    fun setOnTouchLinesAppearListener(listener: OnTouchLinesAppearListener?) {
        touchLinesListener = listener
    }

    override fun valueOf(item: KlineViewData) = item.closePrice

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                if (data.isNotEmpty() && width > 0) {
                    val i = Math.round(event.x / width * (data.size - 1)).coerceIn(0, data.size - 1)
                    touchLinesListener?.onAppear(data[i], data[maxOf(i - 1, 0)], event.x < width / 2f)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchLinesListener?.onDisappear()
        }
        return true
    }
}
