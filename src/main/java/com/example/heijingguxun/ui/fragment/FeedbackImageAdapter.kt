/*
 * Lists the chosen feedback images plus one trailing empty slot while fewer than three images
 * exist. Each bind builds a fresh GxtFeedbackImageViewModel from the shared image list, the
 * position and the current click listener, so changes to imageList or onItemClickListener take
 * effect on the next bind.
 */
package com.example.heijingguxun.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.databinding.GxtFeedbackImageBinding
import java.util.ArrayList

class FeedbackImageAdapter(imageList: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var imageList = imageList
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GxtFeedbackImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeedbackHolder(binding)
    }

    override fun getItemCount(): Int {
        var size = imageList.size
        // With 0 to 2 images one extra slot is added, e.g. 2 images give 3 items. At 3 or more the
        // count equals the list size and no empty slot appears.
        if (size < 3) {
            size += 1
        }
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FeedbackHolder is created here, so other holder types are skipped.
        if (holder is FeedbackHolder) {
            val feedbackImageViewModel =
                GxtFeedbackImageViewModel(onItemClickListener, imageList, position)
            holder.bind(feedbackImageViewModel)
        }
    }

    /**
     * Only the empty slot calls this, as decided in GxtFeedbackImageViewModel.
     */
    interface OnItemClickListener {
        fun onItemClick()
    }
}
