/*
 * Fills one post row from a DiscussData and sends taps on the row to the adapter's listener.
 */
package com.example.heijingguxun.ui.fragment

import androidx.recyclerview.widget.RecyclerView

import com.example.heijingguxun.databinding.GxtPostBinding
import com.example.heijingguxun.model.DiscussData

class PostViewHolder(val binding: GxtPostBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindData(discussData: DiscussData, onItemClickListener: PostAdapter.OnItemClickListener?) {
        binding.data = discussData
        binding.root.setOnClickListener {
            onItemClickListener?.onItemClick(discussData)
        }
        // Applies the binding at once, so the row shows the new post before RecyclerView lays it
        // out.
        binding.executePendingBindings()
    }

}
