/*
 * Shows a fixed list of stock quotes in a ListView and opens a details screen for the tapped row.
 * Once the activity is created, the fragment builds MyAdapter around its own listItem list, then
 * refills that same list with hard-coded OptionalData entries and notifies the adapter, so the
 * fragment and the adapter share one list object. MyAdapter binds name, code, price and change
 * into recycled rows. A tap reads listItem at the tapped position and starts
 * StockInfoDetailsActivity with that entry.
 */
package com.example.heijingguxun.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.OptionalData
import com.example.heijingguxun.ui.activity.StockInfoDetailsActivity
import com.songbai.apparms.utils.Utils
import com.songbai.apparms.widget.dialog.SmartDialog

class HxUpFragment : UniqueActivity.UniFragment(),AdapterView.OnItemClickListener {
    /**
     * Set by initAdapter; getData touches it, so reading it before initAdapter runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var myAdapter:MyAdapter
    private var path:String = "http://stock.example/"
    var listData: MutableList<OptionalData> = ArrayList()
    /**
     * The adapter holds this same list object, so getData refills it in place and then notifies
     * the adapter.
     */
    var listItem:MutableList<OptionalData> = ArrayList()
    /**
     * Position indexes listItem directly. With the eleven entries from getData, tapping position 2
     * sends the entry with code 300167 under the key "data".
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(activity!!,StockInfoDetailsActivity::class.java)
        intent.putExtra("data",listItem.get(position))
        activity!!.startActivity(intent)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btcourier, container, false)
    }

    /**
     * Order matters: getData calls notifyDataSetChanged on myAdapter, which initAdapter must have
     * set first. By this point onCreateView has produced the view that initAdapter looks up.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initAdapter()
        getData()
    }

    private fun loadData() {

    }

    /**
     * Clearing first means repeated calls replace the rows rather than appending duplicates,
     * leaving getCount at 11.
     */
    private fun getData() {
        listItem.clear()
        listItem.add(OptionalData(null,"三川智慧","300066","5.34","10.10%","0.49","5.34","5.08","46.66万","5.34","4.37","2.45亿","5.21","5.36%"))
        listItem.add(OptionalData(null,"东材科技","601208","5.02","10.10%","0.46","5.02","4.74","3.31万","5.02","4.10","1634.29万","4.81","6.14%"))
        listItem.add(OptionalData(null,"迪威迅","300167","7.43","10.07%","0.68","7.43","7.43","1.60万","7.43","6.08","1185.28万","7.43","0.00%"))
        listItem.add(OptionalData(null,"实达集团","600734","9.85","10.06%","0.90","9.85","9.85","2.25万","9.85","8.06","2215.37万","9.85","0.00%"))
        listItem.add(OptionalData(null,"兴森科技","002436","5.80","10.06%","0.53","5.80","5.80","5.54万","5.80","4.74","3212.10万","5.80","0.00%"))
        listItem.add(OptionalData(null,"聚隆科技","300475","11.17","10.05%","1.02","11.17","11.17","0.24万","11.17","9.14","271.54万","11.17","0.00%"))
        listItem.add(OptionalData(null,"国美通讯","600898","10.42","10.03%","0.95","10.42","10.42","1.01万","10.42","8.52","1050.75万","10.42","0.00%"))
        listItem.add(OptionalData(null,"长电科技","600584","12.61","10.03%","1.15","12.61","12.50","16.05万","12.61","10.31","2.02亿","12.50","0.96%"))
        listItem.add(OptionalData(null,"激智科技","300566","17.12","10.03%","1.56","17.12","15.80","1.81万","17.12","14.00","3073.62万","16.11","8.48%"))
        listItem.add(OptionalData(null,"诚迈科技","300598","31.85","10.02%","2.90","31.85","31.85","0.38万","6.81","31.85","1208.46万","31.85","0.00%"))
        listItem.add(OptionalData(null,"新亚制程","002388","6.81","10.02%","0.62","6.81","6.81","3.83万","5.34","4.37","2605.17万","6.81","0.00%"))
        // Makes the ListView call getCount and getView again over the refilled list.
        myAdapter.notifyDataSetChanged()
    }





    private fun loadDialog(){//加载中提示框
        SmartDialog.solo(activity!!,"数据加载中...").setCancelableOnTouchOutside(true).show()
    }

    /**
     * Needs the inflated view from onCreateView, since view!! throws if it is still null.
     */
    private fun initAdapter() {
        myAdapter = MyAdapter(listItem,this)
        view!!.findViewById<ListView>(R.id.listView).setAdapter(myAdapter);
        view!!.findViewById<ListView>(R.id.listView).setOnItemClickListener(this)
    }

    /**
     * Reads the fragment's list and resources on every bind, so the fragment must stay attached
     * while rows are drawn.
     */
    class MyAdapter(var listItem:MutableList<OptionalData>, val fragment: HxUpFragment): BaseAdapter() {
        override fun getItem(position: Int): Any {
            return listItem[position]
        }
        override fun getCount(): Int {
            return listItem.size
        }
        /**
         * Uses the holder pattern: a new row is inflated once and its holder cached in the tag,
         * and a recycled convertView reuses that holder to skip findViewById.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view:View
            lateinit var holder:ViewHolder
            if(convertView == null){//加载的时候需要  转换
                // Inflates with no parent, so the row's root layout params come from the ListView
                // instead of the item layout.
                view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_up_down,null)
                holder = ViewHolder(view)
                view.tag = holder
            }else{
                view = convertView
                holder = (convertView.tag) as ViewHolder
            }

            holder.textContractName.setText(listItem[position].name)
            holder.textContractCode.setText(listItem[position].code)
            holder.textContractPrice.setText(listItem[position].price)
            // Price and change are set to the same red on every bind, whatever the value, so
            // recycled rows keep one colour.
            holder.textContractPrice.setTextColor(fragment.resources.getColor(R.color.textColorRed))
            holder.textQuoteChange.setText(listItem[position].quoteChange)
            holder.textQuoteChange.setTextColor(fragment.resources.getColor(R.color.textColorRed))
            return view
        }
        /**
         * Ids are just positions, so an id names a row slot and not a particular stock.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
        /**
         * Looks up the four TextViews once per inflated row; getView then only sets their text and
         * colour.
         */
        class ViewHolder(viewItem: View){
            var textContractName:TextView = viewItem.findViewById(R.id.text_ContractName)
            var textContractCode:TextView = viewItem.findViewById(R.id.text_ContractCode)
            var textContractPrice:TextView = viewItem.findViewById(R.id.text_ContractPrice)
            var textQuoteChange:TextView = viewItem.findViewById(R.id.text_QuoteChange)
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return HxUpFragment()
        }
    }

}
