/*
 * Data-binding adapters that load an image URL into an ImageView, format epoch milliseconds as
 * text, and set visibility from nullable flags.
 */
package com.example.heijingguxun.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.SimpleDateFormat
import java.util.Date

@BindingAdapter("imageFromUrl")
fun bindImageFromUrl(view: ImageView, imageUrl: String?) {
    // A null or empty URL skips the load and leaves the drawable the view already shows.
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(view.context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}

@BindingAdapter(value = ["time", "formatPattern"], requireAll = false)
@SuppressLint("SimpleDateFormat")
fun formatTime(view: TextView, time: Long, pattern: String?) {
    // With requireAll false, an unset pattern arrives as null and uses the default; an unset time
    // arrives as 0, formatted as 1970/01/01 00:00:00 when the default zone is UTC.
    view.text = SimpleDateFormat(
        if (pattern.isNullOrEmpty()) {
            "yyyy/MM/dd HH:mm:ss"
        } else {
            pattern
        }
    ).format(Date(time))
}

@BindingAdapter("invisible")
fun bindViewInvisible(view: View, invisible: Boolean?) {
    // Null counts as false, so the view becomes visible; the isGone adapter below follows the same
    // rule.
    if (invisible == true) {
        view.visibility = View.INVISIBLE
    } else {
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter("isGone")
fun bindViewIsGone(view: View, isGone: Boolean?) {
    if (isGone == true) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
    }
}
