/*
 * Shows the saved stock list from the database DAO in a RecyclerView, switches between the list
 * and an empty view, and lets the user open a stock's detail screen or long-press a row to delete
 * it or move it to the top. Setup runs init first because the adapter, preferences and DAO are
 * created there and every later step uses them. Each change is followed by refreshData and then
 * emptyViewShow, so visibility follows the adapter's new count. A delete writes a per-name flag to
 * shared preferences, and onResume removes a stock recorded by another screen under a separate
 * key.
 */
package com.example.heijingguxun.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.databinding.HxOptionalBinding
import com.example.heijingguxun.model.OptionalDao
import com.example.heijingguxun.model.OptionalData
import com.example.heijingguxun.model.OptionalDatabase
import com.example.heijingguxun.ui.activity.StockInfoDetailsActivity
import com.songbai.apparms.utils.ToastUtil

class BtStockFragment : UniqueActivity.UniFragment() {

    /**
     * lateinit, so any use before init() runs throws UninitializedPropertyAccessException.
     */
    private lateinit var myStockAdapter: MyStockAdapter
    /**
     * Nullable but assigned in init(); later code dereferences it with !!, so a call before init()
     * throws.
     */
    var optionalDao: OptionalDao? = null
    var sharedPreferences: SharedPreferences? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btstock, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    /**
     * Order matters: init creates the objects, refreshData fills the adapter, emptyViewShow reads
     * its count, and onClick attaches the listener that rows need when they bind.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        init()
        refreshData()
        emptyViewShow()
        onClick()
    }

    private fun init() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        myStockAdapter = MyStockAdapter(requireContext())
        sharedPreferences = requireActivity().getSharedPreferences("hxAddOrDeleteStock", Context.MODE_PRIVATE)
        // Every DAO call in this class runs directly on the UI thread.
        optionalDao = OptionalDatabase.getInstanceAllowMain(requireContext()).getOptionalDao()

    }

    private fun onClick() {
        myStockAdapter.setOnItemClickListener(object : MyStockAdapter.OnItemClickListener {
            @RequiresApi(Build.VERSION_CODES.KITKAT)
            @SuppressLint("NewApi")
            override fun onItemLongClick(view: View, optionalData: OptionalData) {
                // The four-argument showAsDropDown used by the popup needs API 19, so older
                // devices get no popup on long-press.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    showPopupWindow(view, optionalData)
                }
            }

            override fun onItemClick(optionalData: OptionalData) {
                val intent = Intent(requireActivity(), StockInfoDetailsActivity::class.java)
                // OptionalData must be Parcelable or Serializable for putExtra to accept it.
                intent.putExtra("data", optionalData)
                requireActivity().startActivity(intent)
            }
        })
    }

    private fun emptyViewShow() {
        // itemCount reflects the last setList call, so this must run after refreshData.
        if (myStockAdapter.itemCount > 0) {
            requireView().findViewById<LinearLayout>(R.id.linear_stock).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_stock).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("InflateParams")
    private fun showPopupWindow(view: View, optionalData: OptionalData) {
        val popupWindow = PopupWindow()
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT //设置布局的宽度
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置布局的高度
        // Inflated with a null root, so the popup's size comes from the width and height set
        // above, not from the layout's root params.
        val popLayout = LayoutInflater.from(requireContext()).inflate(R.layout.stock_pop, null)
        popupWindow.contentView = popLayout //设置PopupWindow展示的布局
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE)) //设置背景为白色
        popupWindow.isOutsideTouchable = false //设置为外部不可点击
        // Focusable lets the popup take key events such as Back, which gives the user a way to
        // close it.
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        // Anchored below the long-pressed row view, offset by 20 pixels on each axis.
        popupWindow.showAsDropDown(view, 20, 20, Gravity.CENTER)

        val textDelete = popupWindow.contentView.findViewById<TextView>(R.id.text_delete)   //删除文本
        val textToTop = popupWindow.contentView.findViewById<TextView>(R.id.text_toTop)     //置顶文本

        textDelete.setOnClickListener {
            deleteItem(optionalData)
            refreshData()
            emptyViewShow()
            ToastUtil.showToast("删除成功...")
            popupWindow.dismiss()
        }

        textToTop.setOnClickListener {
            // Compares by name, not id, so any row whose name matches the first row counts as
            // already on top.
            if (optionalDao!!.getAllOptional()[0].name == optionalData.name) {
                ToastUtil.showToast("已经在顶部了.")
                popupWindow.dismiss()
            } else {
                // The row is deleted and reinserted with an id 25 below the current first row's
                // id; for example, a first id of 100 gives 75. Deleting first keeps the stock from
                // appearing twice.
                val maxId = optionalDao!!.getAllOptional()[0].id  //获取表中的第一条id
                optionalDao!!.delete(optionalData)   //删除表中数据
                optionalDao!!.insert(//插入整理后的数据
                        OptionalData(
                                maxId!!.minus(25),
                                optionalData.name,
                                optionalData.code,
                                optionalData.price,
                                optionalData.quoteChange,
                                optionalData.average,
                                optionalData.high,
                                optionalData.low,
                                optionalData.num,
                                optionalData.up,
                                optionalData.down,
                                optionalData.sell,
                                optionalData.open,
                                optionalData.amplitude
                        )
                )

                refreshData()
                emptyViewShow()
                ToastUtil.showToast("置顶成功...")
                popupWindow.dismiss()
            }
        }
    }

    /**
     * 删除
     * 删除数据
     */
    private fun deleteItem(optionalData: OptionalData) {
        optionalDao!!.delete(optionalData)
        val edit = sharedPreferences!!.edit()
        // The key is the stock name plus a suffix, for example "ABC" gives "ABCdeleteStatus"; this
        // class writes the flag but never reads it.
        edit.putBoolean(optionalData.name + "deleteStatus", true) //标记已删除
        edit.apply()
    }

    override fun onResume() {
        super.onResume()

        // Runs before refreshData so rows removed here never reach the adapter.
        synchronizeData()
        refreshData()
        emptyViewShow()
    }

    private fun synchronizeData() {
        //同步该页删除数据
        val name = sharedPreferences!!.getString("nameDeleteRightView", "")
        val type = sharedPreferences!!.getBoolean("typeDeleteRightView", false)
        val allStockData: MutableList<OptionalData> = optionalDao!!.getAllOptional()

        // Deletion runs only when the flag is false, which includes the case where the key was
        // never written.
        if (!type) {
            // Loops over a snapshot list, so deleting through the DAO does not disturb the
            // iteration. Every row with a matching name is removed, including duplicates.
            for (i in allStockData.indices) {
                if (allStockData[i].name == name) {
                    optionalDao!!.delete(allStockData[i])
                }
            }
        }
    }

    private fun refreshData() {
        val allOptional: MutableList<OptionalData> = optionalDao!!.getAllOptional()
        // setList sends no change notification; setting the adapter again here makes the
        // RecyclerView lay out its rows afresh with the new data.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = myStockAdapter
        // Assumes the DAO returns an ArrayList; any other list type throws ClassCastException.
        myStockAdapter.setList(allOptional as ArrayList<OptionalData>)
    }

    class MyStockAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The adapter keeps its own copy, so later changes to the DAO's returned list do not reach
         * it.
         */
        private val list = ArrayList<OptionalData>()

        interface OnItemClickListener {
            fun onItemClick(optionalData: OptionalData)

            fun onItemLongClick(view: View, optionalData: OptionalData)
        }

        /**
         * Must be set before any row binds, because onBindViewHolder dereferences it with !!.
         */
        private var onItemClickListener: OnItemClickListener? = null

        fun setOnItemClickListener(listener: OnItemClickListener) {
            onItemClickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = HxOptionalBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
            return MyStockHolder(binding)
        }

        fun setList(list: ArrayList<OptionalData>) {
            this.list.clear()
            this.list.addAll(list)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // MyStockHolder is the only holder type onCreateViewHolder creates, so this check
            // always passes.
            if (holder is MyStockHolder) {
                holder.bindData(list[position], onItemClickListener!!)
            }
        }
    }

    class MyStockHolder(val binding: HxOptionalBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(optionalData: OptionalData,
            onItemClickListener: MyStockAdapter.OnItemClickListener) {
            binding.data = optionalData
            binding.root.setOnClickListener { onItemClickListener.onItemClick(optionalData) }
            binding.root.setOnLongClickListener {
                onItemClickListener.onItemLongClick(it, optionalData)
                // Returning true consumes the long-press, so a click does not also fire after it.
                true
            }
            // Applies the binding immediately so a recycled row never shows the previous stock's
            // values.
            binding.executePendingBindings()
        }
    }
}
