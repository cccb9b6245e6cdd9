/*
 * Feeds comment rows to a RecyclerView. Each row is inflated as a GxtCommitBinding and wrapped in
 * a CommentHolder. On binding, the holder receives the comment at that position together with the
 * context given to the constructor, which Glide uses for the avatar.
 */
package com.example.heijingguxun.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.heijingguxun.databinding.GxtCommitBinding
import com.example.heijingguxun.model.CommitData

import java.util.ArrayList

class CommentsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val list = ArrayList<CommitData>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GxtCommitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentHolder(binding)
    }

    /**
     * Copies the given comments into the internal list, replacing the old ones; no change
     * notification is sent here.
     */
    fun setList(commits: ArrayList<CommitData>) {
        list.clear()
        list.addAll(commits)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CommentHolder rows are bound, and onCreateViewHolder creates only that type.
        if (holder is CommentHolder) {
            holder.bindData(list[position], context)
        }
    }
}
