/*
 * Feeds discussion rows to a RecyclerView. Each row is inflated as a GxtDiscussBinding in a
 * DiscussViewHolder, which is given its DiscussData and the current click listener on every bind.
 */
package com.example.heijingguxun.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.heijingguxun.databinding.GxtDiscussBinding
import com.example.heijingguxun.model.DiscussData

import java.util.ArrayList

class DiscussAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holders bound before a listener is set receive null, and they pick up a listener set later
     * only when they are bound again.
     */
    private var onItemClickListener: OnItemClickListener? = null
    val list = ArrayList<DiscussData>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: GxtDiscussBinding = GxtDiscussBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscussViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DiscussViewHolder) {
            holder.bindData(list[position], onItemClickListener)
        }
    }

    /**
     * Replaces the contents in place by clearing and then copying the given list; no change
     * notification is sent here.
     */
    fun setData(data: ArrayList<DiscussData>) {
        list.clear()
        list.addAll(data)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The callback receives the DiscussData of the tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(discussData: DiscussData)
    }
}
