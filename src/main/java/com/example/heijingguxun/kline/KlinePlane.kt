/*
 * Keeps the price part and the date part of the bar separately. Either setter rebuilds the whole
 * line from both parts, so the two setters can be called in any order.
 */
package com.example.heijingguxun.kline

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows the touched k-line bar: open, high, low and close prices, then the bar's date.
 */
class KlinePlane @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var prices = ""
    private var date = ""

    fun setPrices(open: Double, max: Double, min: Double, close: Double) {
        // Each price is shown with two decimals in the default locale; for example, 12.346 becomes
        // 12.35.
        prices = String.format("开 %.2f  高 %.2f  低 %.2f  收 %.2f", open, max, min, close)
        text = "$prices  $date"
    }

    @SuppressLint("SimpleDateFormat")
    fun setDate(timestamp: Long) {
        // timestamp is in milliseconds since the epoch and is shown in the device's default time
        // zone.
        date = SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(timestamp))
        text = "$prices  $date"
    }
}
