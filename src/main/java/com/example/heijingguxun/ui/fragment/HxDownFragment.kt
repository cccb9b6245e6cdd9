/*
 * Shows a fixed list of stock quotes in a ListView and opens StockInfoDetailsActivity for a tapped
 * row. onPostActivityCreated must build the adapter before getData runs, because getData ends by
 * calling notifyDataSetChanged on myAdapter. The adapter holds the same listItem instance, so
 * clearing and refilling that list in place is what changes the display. A click indexes listItem
 * by row position and passes that OptionalData as the "data" extra.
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

class HxDownFragment : UniqueActivity.UniFragment(), AdapterView.OnItemClickListener {

    /**
     * Reading this before initAdapter throws UninitializedPropertyAccessException.
     */
    lateinit var myAdapter: MyAdapter
    private var path = "http://stocks.example"
    var listData: MutableList<OptionalData> = mutableListOf()
    /**
     * MyAdapter keeps a reference to this exact list, so it must be mutated in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    var listItem: MutableList<OptionalData> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_btcourier, container, false)
    }


    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Order matters: initAdapter needs the inflated view from onCreateView and creates
        // myAdapter, which getData then notifies.
        initAdapter()
        getData()
    }

    private fun getData(){
        // Clearing first keeps repeated calls from duplicating rows. The entries are fixed
        // OptionalData values whose first argument is null.
        listItem.clear()
        listItem.add(OptionalData(null,"\u701a\u53f6\u80a1\u4efd","600226","3.50","-10.03%","-0.39 ","3.64","3.50","13.36万","4.28","3.50","4693.87万","3.50","3.60%"))
        listItem.add(OptionalData(null,"爱普股份","603020","8.70","-10.03%","-0.97","9.59","8.70","2.10万","10.64","8.70","1928.55万","9.49"," 9.20%"))
        listItem.add(OptionalData(null,"隆平高科","000998","14.01","-10.02%","-1.56","15.49","14.01","7.68万","17.13","14.01","1.15亿","15.49","9.51%"))
        listItem.add(OptionalData(null,"康跃科技","300391","8.08","-10.02%","-0.90","8.47","8.08","3.51万","9.88","8.08","2885.60万","8.24","4.34%"))
        listItem.add(OptionalData(null,"哈高科","600095","5.93","-10.02%","-0.66","6.35","5.93","13.86万","7.25","5.93","8543.34万","6.29","6.37%"))
        listItem.add(OptionalData(null,"登海种业","002041","8.36","-10.01%","-0.93","8.99","8.36","10.80万","10.22","8.36","9440.97万","8.99","6.78%"))
        listItem.add(OptionalData(null,"京粮控股","000505","6.93","-10.00%","-0.77","7.50","6.93","12.29万","8.47","6.93","8869.92万","7.47","7.40%"))
        listItem.add(OptionalData(null,"双塔食品","002481","6.21","-10.00%","-0.69","6.45","6.21","22.36万","7.59","6.21","1.41亿","6.45","3.48%"))
        listItem.add(OptionalData(null,"荃银高科","300087","8.37","-10.00%","-0.93","9.23","8.97","1.34万","10.23","8.37","1203.17万","9.13","9.25%"))
        listItem.add(OptionalData(null,"瑞普生物","300119","18.90","-10.00%","-2.10","18.90","18.90","0.81万","23.10","18.90","1530.52万","18.90","0.00%"))
        listItem.add(OptionalData(null,"保锐科技","600794","5.40","-10.00%","-0.60","5.97","5.40","22.17万","6.60","5.40","1.24亿","5.89","9.50%"))
        myAdapter.notifyDataSetChanged()
    }

    private fun loadDialog(){
        // Needs the fragment to be attached, because activity!! throws a NullPointerException
        // otherwise.
        SmartDialog.solo(activity!!, "数据加载中...")
            .setCancelableOnTouchOutside(true)
            .show()
    }

    private fun loadData() {}

    private fun initAdapter(){
        // requireView throws IllegalStateException if onCreateView has not returned a view yet.
        myAdapter = MyAdapter(listItem,this)
        val list = requireView().findViewById<ListView>(R.id.listView)
        list.adapter = myAdapter

        val listViews = requireView().findViewById<ListView>(R.id.listView)
        // The fragment itself receives row clicks through onItemClick below.
        listViews.onItemClickListener = this


    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(activity!!, StockInfoDetailsActivity::class.java)
        // The row position maps straight to listItem because the adapter shows that list in order,
        // with no header rows. Passing the object through putExtra only compiles if OptionalData
        // is Serializable or Parcelable.
        intent.putExtra("data",listItem[position])
        activity!!.startActivity(intent)
    }

    /**
     * The fragment is used here only to read colours from its resources.
     */
    class MyAdapter(var listItem:List<OptionalData>,val fragment: HxDownFragment) : BaseAdapter(){
        override fun getItem(position: Int): Any {
            return listItem[position]
        }

        override fun getItemId(position: Int): Long {
            // Item ids are just positions, so they are not stable across data changes.
            return position.toLong()
        }

        override fun getCount(): Int {
            return listItem.size
        }

        // 获取item的布局
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val v : View
            val holder : ViewHolder
            // A view is inflated only when there is none to recycle. Its ViewHolder is stored in
            // the tag, so reused views skip the findViewById lookups.
            if (convertView == null){
                v = LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_up_down,null)
                holder = ViewHolder(v)
                v.tag = holder
            }else{
                v = convertView
                holder = v.tag as ViewHolder
            }
            holder.textContractName.text = listItem[position].name
            holder.textContractCode.text = listItem[position].code
            holder.textContractPrice.text = listItem[position].price
            // Price and quote change are always coloured green, whatever their sign.
            // Fragment.resources requires the fragment to still be attached.
            holder.textContractPrice.setTextColor(fragment.resources.getColor(R.color.green))
            holder.textQuoteChange.text = listItem[position].quoteChange
            holder.textQuoteChange.setTextColor(fragment.resources.getColor(R.color.green))

            return v
        }

        /**
         * Caches the four TextViews of item_up_down once for each inflated view.
         */
        class ViewHolder(viewItem: View) {
            var textContractName:TextView = viewItem.findViewById(R.id.text_ContractName)
            var textContractCode:TextView = viewItem.findViewById(R.id.text_ContractCode)
            var textContractPrice:TextView = viewItem.findViewById(R.id.text_ContractPrice)
            var textQuoteChange:TextView = viewItem.findViewById(R.id.text_QuoteChange)

        }
    }

    companion object {

        /**
         * Returns a new instance with no arguments.
         */
        fun newInstance(): Fragment {
            return HxDownFragment()
        }
    }
}
