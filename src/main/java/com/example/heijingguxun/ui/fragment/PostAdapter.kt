/*
 * Feeds a RecyclerView with DiscussData posts, each drawn through a data-bound GxtPostBinding in a
 * PostViewHolder. setData copies posts into the adapter's own list, and the optional click
 * listener is handed to each holder when it binds, so a tap reports that row's post.
 */
package com.example.heijingguxun.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.heijingguxun.databinding.GxtPostBinding
import com.example.heijingguxun.model.DiscussData

class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list = ArrayList<DiscussData>()


    interface OnItemClickListener {
        fun onItemClick(discussData: DiscussData)
    }

    /**
     * Stays null until set; the holder calls it with ?., so taps then do nothing. It is read at
     * bind time, so rows already bound keep the old value until they rebind.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GxtPostBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PostViewHolder(binding)
    }

    /**
     * Copies rather than keeping the caller's list, so later changes to the argument are not seen;
     * an empty argument empties the adapter.
     */
    fun setData(list: ArrayList<DiscussData>) {
        this.list.clear()
        this.list.addAll(list)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns a PostViewHolder, so this check holds for every
        // row.
        if (holder is PostViewHolder) {
            val post = list[position]
            holder.bindData(post, onItemClickListener)

        }


    }
}
