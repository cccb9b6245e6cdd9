/*
 * Shows the stored optional rows in a vertical list, or an empty view when there are none. After
 * the host calls onPostActivityCreated, init gives the RecyclerView a layout manager and creates
 * the adapter. initData then reads every row from the OptionalDatabase DAO and hands them to the
 * adapter, and emptyViewShow switches visibility based on the adapter's item count.
 * OptionalAdapter keeps its own copy of the rows and inflates one HxOptionalBinding per holder.
 * OptionalHolder binds a row and passes taps and long presses to an optional listener.
 */
package com.example.heijingguxun.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.databinding.HxOptionalBinding
import com.example.heijingguxun.model.OptionalData
import com.example.heijingguxun.model.OptionalDatabase

class HxOptionalFragment : UniqueActivity.UniFragment() {

    private lateinit var optionalAdapter: OptionalAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btstock, container, false)
    }

    /**
     * The order matters: init must run first because initData and emptyViewShow both read
     * optionalAdapter, a lateinit property that throws if read before it is assigned.
     * emptyViewShow runs last so it counts the rows that initData loaded.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        init()
        initData()
        //判断是否有数据
        emptyViewShow()
    }

    /**
     * 根据列表是否有数据，切换列表与空视图的显示
     */
    private fun emptyViewShow() {
        // With zero rows, the header row and the list are hidden and only the empty view shows;
        // with one or more rows it is the reverse.
        if (optionalAdapter.itemCount > 0) {
            requireView().findViewById<LinearLayout>(R.id.linear_stock).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_stock).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // The query runs synchronously inside this call, so the whole table is read before the
        // list is filled.
        val optionalData =
            OptionalDatabase.getInstanceAllowMain(activity!!).getOptionalDao().getAllOptional()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = optionalAdapter
        // setList copies the rows into the adapter's own list rather than keeping a reference to
        // the list passed in.
        optionalAdapter.setList(optionalData as ArrayList<OptionalData>)
    }

    private fun init() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        optionalAdapter = OptionalAdapter(requireContext())
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    class OptionalAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Owned by the adapter; its contents change only through setList.
         */
        private val list = ArrayList<OptionalData>()

        /**
         * Replaces rather than appends: the old rows are cleared first, so calling this twice with
         * the same two rows leaves two rows, not four.
         */
        fun setList(list: ArrayList<OptionalData>) {
            this.list.clear()
            this.list.addAll(list)
        }

        /**
         * Stays null until setOnItemClickListener is called; until then taps do nothing because
         * the holder uses safe calls.
         */
        private var onItemClickListener: OnItemClickListener? = null

        fun setOnItemClickListener(listener: OnItemClickListener) {
            onItemClickListener = listener
        }

        interface OnItemClickListener {
            fun onItemClick(optionalData: OptionalData)
            fun onItemLongClick(view: View, optionalData: OptionalData)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                HxOptionalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OptionalHolder(binding)
        }

        /**
         * Only OptionalHolder instances are bound, and onCreateViewHolder creates nothing else, so
         * this check passes for every holder made here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OptionalHolder) {
                val optionalData = list[position]
                holder.bindData(optionalData, onItemClickListener)
            }
        }
    }

    class OptionalHolder(val binding: HxOptionalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listeners are set again on every bind so that a recycled view reports the row it now
         * shows, not the row it showed before.
         */
        fun bindData(optionalData: OptionalData, onItemClickListener: OptionalAdapter.OnItemClickListener?) {
            binding.data = optionalData //赋值对象
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(optionalData)
            }
            binding.root.setOnLongClickListener { view ->
                //长按回调给监听者
                onItemClickListener?.onItemLongClick(view, optionalData)
                // Returning true marks the long press as handled, so no ordinary click is
                // delivered after it.
                true
            }

            binding.executePendingBindings() //立刻执行Bindings的绑定
        }
    }

}
