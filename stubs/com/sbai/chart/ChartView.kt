// Stand-in for the chart library (com.sbai.chart, not served by any registry): the view both charts share. It
// keeps the data it is given and draws it as a polyline scaled to the view, over the settings' base lines.
package com.sbai.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

open class ChartSettings {
    internal var baseLineCount = 0
    private var numberScale = 2
    private var indexesEnable = false
    var xAxis = 0
    var indexesType = 0
    var indexesBaseLines = 0

    fun setBaseLines(baseLines: Int) { baseLineCount = baseLines }
    fun setNumberScale(scale: Int) { numberScale = scale }
    fun setIndexesEnable(enable: Boolean) { indexesEnable = enable }
}

abstract class ChartView<T>(context: Context, attrs: AttributeSet?, lineColor: Int) : View(context, attrs) {
    protected val data = ArrayList<T>()
    protected var chartSettings: ChartSettings? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor; style = Paint.Style.STROKE; strokeWidth = 2 * resources.displayMetrics.density
    }
    private val gridPaint = Paint().apply { color = Color.LTGRAY; strokeWidth = 1f }

    protected abstract fun valueOf(item: T): Double

    /** The points the chart holds, oldest first. */
    fun getDataList(): List<T> = data

    fun initWithData(list: List<T>) {
        data.clear()
        data.addAll(list)
        invalidate()
    }

    /** Prepends older points. */
    fun addHistoryData(list: List<T>) {
        data.addAll(0, list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val lines = chartSettings?.baseLineCount ?: 0
        for (i in 0 until lines) {
            val y = top + if (lines == 1) h / 2 else h * i / (lines - 1)
            canvas.drawLine(left, y, left + w, y, gridPaint)
        }
        if (data.size < 2 || w <= 0 || h <= 0) return
        val values = data.map { valueOf(it) }
        val min = values.minOrNull()!!
        val range = (values.maxOrNull()!! - min).takeIf { it > 0 } ?: 1.0
        val path = Path()
        values.forEachIndexed { i, v ->
            val x = left + w * i / (values.size - 1)
            val y = top + h - (h * (v - min) / range).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }
}
