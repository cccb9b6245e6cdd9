// Stand-in for the chart library (com.sbai.chart, not served by any registry): the intraday trend chart. A
// horizontal drag to the right reaches the oldest point, to the left the newest one.
package com.sbai.chart.trend

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.sbai.chart.ChartSettings
import com.sbai.chart.ChartView
import com.sbai.chart.domain.TrendData

class InfiniteTrendChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChartView<TrendData>(context, attrs, Color.rgb(0x3b, 0x7c, 0xe5)) {

    class Settings : ChartSettings()

    interface OnDragListener {
        fun onArriveLeft(theLeft: TrendData)
        fun onArriveRight(theRight: TrendData)
    }

    private var dragListener: InfiniteTrendChart.OnDragListener? = null
    private var downX = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    fun setSettings(settings: Settings) {
        chartSettings = settings
        invalidate()
    }

    fun setOnDragListener(listener: InfiniteTrendChart.OnDragListener?) {
        dragListener = listener
    }

    override fun valueOf(item: TrendData) = item.lastPrice

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                if (data.isNotEmpty()) {
                    if (dx > slop) dragListener?.onArriveLeft(data.first())
                    else if (dx < -slop) dragListener?.onArriveRight(data.last())
                }
            }
        }
        return true
    }
}
