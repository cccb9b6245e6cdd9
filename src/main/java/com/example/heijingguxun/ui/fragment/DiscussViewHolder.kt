/*
 * Binds one DiscussData item into a discussion row. It sets the binding's data variable and loads
 * the avatar as a circle-cropped image through Glide, either from a remote address or from a local
 * file path. If neither applies, it falls back to the bundled mine_avatar drawable. Tapping the
 * whole row reports the item to the adapter's listener.
 */
package com.example.heijingguxun.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.databinding.GxtDiscussBinding
import com.example.heijingguxun.model.DiscussData
import com.songbai.apparms.utils.Utils
import java.io.File

class DiscussViewHolder(val binding: GxtDiscussBinding) :
    RecyclerView.ViewHolder(binding.root) {

    //data function to bind data to layout
    fun bindData(discussData: DiscussData, onItemClickListener: DiscussAdapter.OnItemClickListener?) {

        binding.data = discussData
        val avatar = discussData.avatar
        // Any avatar string containing "http" is treated as a remote source. Anything else is
        // checked as a file path, so a path with no file behind it shows the default drawable.
        if (avatar.contains("http")) {
            Glide.with(Utils.getContext())
                .setDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(avatar)
                .into(binding.avatar)
        } else {
            if (File(avatar).exists()) {
                Glide.with(Utils.getContext())
                    .setDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(avatar).into(binding.avatar)
            } else {
                binding.avatar.setImageResource(R.drawable.mine_avatar)
            }
        }

        binding.root.setOnClickListener { onItemClickListener?.onItemClick(discussData) }
        // Applies the new binding values immediately, so a recycled row does not briefly show the
        // previous item.
        binding.executePendingBindings()
    }
}
