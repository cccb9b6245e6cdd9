/*
 * Holds one feedback-image row and pushes a GxtFeedbackImageViewModel into its binding, flushing
 * it at once so recycled rows show the new slot.
 */
package com.example.heijingguxun.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.databinding.GxtFeedbackImageBinding

class FeedbackHolder(val binding: GxtFeedbackImageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(feedbackImageViewModel: GxtFeedbackImageViewModel) {
        binding.viewModel = feedbackImageViewModel
        binding.executePendingBindings()
    }
}
