/*
 * Turns a list position into the state of one slot. A position inside the list yields its string
 * and hides the text. The position past the end yields an empty string, shows the text, and makes
 * the click call the listener.
 */
package com.example.heijingguxun.ui.fragment

import android.view.View
import androidx.lifecycle.ViewModel
import java.util.ArrayList

class GxtFeedbackImageViewModel(
    onItemClickListener: FeedbackImageAdapter.OnItemClickListener?,
    imageList: ArrayList<String>,
    position: Int
) : ViewModel() {

    private val url = if (imageList.size > position) imageList[position] else ""

    fun getImageUrl(): String = url

    val textVisible: Int = if (imageList.size > position) View.GONE else View.VISIBLE

    val listener: View.OnClickListener = View.OnClickListener {
        if (getImageUrl().isEmpty()) {
            onItemClickListener?.onItemClick()
        }
    }
}
