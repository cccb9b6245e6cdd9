/*
 * Binds one comment row: it sets the CommitData as the layout's binding variable and then chooses
 * the avatar by its source. A value containing "http" anywhere is loaded as a remote image; any
 * other value is treated as a local path and loaded only if the file exists, or else replaced by
 * the placeholder. executePendingBindings applies the binding at once, so the row is current
 * before it is drawn.
 */
package com.example.heijingguxun.ui.fragment

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.databinding.GxtCommitBinding
import com.example.heijingguxun.model.CommitData

import java.io.File

class CommentHolder(val binding: GxtCommitBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindData(commitData: CommitData, context: Context) {
        binding.data = commitData
        val avatar = commitData.avatar
        if (avatar.contains("http")) {
            Glide.with(context).setDefaultRequestOptions(RequestOptions.circleCropTransform()).load(avatar).into(binding.avatar)
        }else {
            if (File(avatar).exists()) {
                Glide.with(context).setDefaultRequestOptions(RequestOptions.circleCropTransform()).load(avatar).into(binding.avatar)
            }else{
                binding.avatar.setImageResource(R.drawable.mine_avatar)
            }
        }
        binding.executePendingBindings()
    }
}
