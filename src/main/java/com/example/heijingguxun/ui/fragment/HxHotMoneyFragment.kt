/*
 * Lists ten fixed entries in a numbered ListView and opens a detail activity for the tapped entry;
 * each entry has a name, an image address and an intro text. After the activity is created,
 * initAdapter binds MyAdapter to listData and registers the click handler. Then getData appends
 * the entries and tells the adapter to redraw. The fragment and the adapter share the same list
 * object, so entries added through listData appear in the adapter without being passed again.
 * onItemClick reads the entry at the clicked position and hands its three fields to the activity
 * as extras.
 */
package com.example.heijingguxun.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.HotMoneyData
import com.example.heijingguxun.ui.activity.HxHotMoneyInfoActivity
import com.songbai.apparms.Launcher
import com.songbai.apparms.utils.Utils

class HxHotMoneyFragment : UniqueActivity.UniFragment(), AdapterView.OnItemClickListener {

    /**
     * This is the same list instance that is later passed to MyAdapter. In this code it is only
     * appended to, never cleared.
     */
    var listData: MutableList<HotMoneyData> = mutableListOf()
    /**
     * Set in initAdapter. Reading it earlier throws, because it is lateinit.
     */
    lateinit var myAdapter: MyAdapter

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    /**
     * No header rows are added to the ListView here, so position indexes listData directly. The
     * extras use the keys title, pic and intro.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Launcher.with(this, HxHotMoneyInfoActivity::class.java)
            .putExtra("title", listData[position].getName())
            .putExtra("pic", listData[position].getPic())
            .putExtra("intro", listData[position].getIntro())
            .execute()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hxhot_money, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // initAdapter must run first: getData ends with myAdapter.notifyDataSetChanged, which
        // would throw on an uninitialised lateinit.
        initAdapter()
        getData()

    }

    private fun initAdapter() {
        myAdapter = MyAdapter(listData, this)
        view!!.findViewById<ListView>(R.id.listView).adapter = myAdapter
        view!!.findViewById<ListView>(R.id.listView).onItemClickListener = this
    }

    /**
     * Each call appends the same ten entries again, so running it twice would show twenty rows.
     * The name and image address are literals, while the intro text comes from string resources.
     */
    private fun getData() {
        listData.add(
            HotMoneyData(
                "中信溧阳路/中信上海古北路",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555676714852&di=0ae014fd5038a95d7b22627d372b6b02&imgtype=0&src=http%3A%2F%2Fhiphotos.baidu.com%2Fmap%2Fpic%2Fitem%2F10dfa9ec8a136327499d0a51928fa0ec08fac764.jpg",
                resources.getString(R.string.hot_money_first)
            )
        )
        listData.add(
            HotMoneyData(
                "光大佛山季华六路、绿景路等",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555677069990&di=cc8efa6ebeb587073976a287aee4e7c9&imgtype=0&src=http%3A%2F%2Fpic.0757rc.com%2Fuploadfiles%2Fzz%2F130371786953765000.jpg",
                resources.getString(R.string.hot_money_second)
            )
        )
        listData.add(
            HotMoneyData(
                "中国银河证券绍兴路营业部",
                "http://img.mp.sohu.com/upload/20170621/a6c7ce7e112b4855bb45170671c94b16_th.png",
                resources.getString(R.string.hot_money_third)
            )
        )
        listData.add(
            HotMoneyData(
                "华鑫上海宛平南/华鑫淞滨路",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=453792161,1082629544&fm=15&gp=0.jpg",
                resources.getString(R.string.hot_money_fourth)
            )
        )
        listData.add(
            HotMoneyData(
                "中泰证券深圳欢乐海岸",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555677575996&di=ade523ac88f44386eb2cc4a0ed22f57f&imgtype=0&src=http%3A%2F%2Fwww.qlmoney.com%2Fuploadfile%2F2018%2F0730%2F20180730024858994.jpg",
                resources.getString(R.string.hot_money_fifth)
            )
        )
        listData.add(
            HotMoneyData(
                "中信建投宜昌解放路营业部",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555677635474&di=b7a3e3891ff8822b39f1f9832b9538b4&imgtype=0&src=http%3A%2F%2Ffs01.bokee.net%2Fuserfilespace%2F2009%2F11%2F19%2Fsampleuser0000000.jpg",
                resources.getString(R.string.hot_money_sixth)
            )
        )
        listData.add(
            HotMoneyData(
                "华泰成都南一环路营业部",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1200561710,3561538644&fm=26&gp=0.jpg",
                resources.getString(R.string.hot_money_seventh)
            )
        )
        listData.add(
            HotMoneyData(
                "华泰证券上海武定路营业部",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555677872882&di=007f43d16e7c3f6af8d425eeda546d34&imgtype=0&src=http%3A%2F%2Fwww.htsc.com.cn%2FftpApp%2Faboutht%2Fbranch%2Fjpg%2F20130628%2FbranchPic1_1689%25280425030973%2529.jpg",
                resources.getString(R.string.hot_money_eighth)
            )
        )
        listData.add(
            HotMoneyData(
                "深圳蛇口工业七路营业部",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555677887779&di=86a5de389867cc702b9ca5a46c004134&imgtype=0&src=http%3A%2F%2Fimg1.gtimg.com%2Fstock%2Fpics%2Fhv1%2F168%2F12%2F2197%2F142863153.jpg",
                resources.getString(R.string.hot_money_ninth)
            )
        )
        listData.add(
            HotMoneyData(
                "中信延安路/杭州定安路",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1606850427,111019807&fm=26&gp=0.jpg",
                resources.getString(R.string.hot_money_tenth)
            )
        )
        // Needed because the list changed after the adapter was attached. Without it, the ListView
        // may keep showing the earlier, empty count.
        myAdapter.notifyDataSetChanged()
    }

    /**
     * The fragment is not an Android Context, so getView inflates with Utils.getContext()
     * instead.
     */
    class MyAdapter(var listItem: MutableList<HotMoneyData>, val fragment: HxHotMoneyFragment) :
        BaseAdapter() {

        override fun getItem(position: Int): Any {
            return listItem[position]
        }

        override fun getCount(): Int {
            // The count follows the shared list, so it includes entries added by getData once the
            // adapter is notified.
            return listItem.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View

            // A null convertView means no recycled row is available, so a new one is inflated and
            // its ViewHolder is kept in the tag. Otherwise the holder stored earlier is reused,
            // which avoids repeated findViewById calls.
            if (convertView == null) {
                view =
                    LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_hxhot_money, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            holder.text.text = listItem[position].getName()
            // Numbering is one-based: position 0 is shown as "1." and position 9 as "10.".
            holder.number.text = (position + 1).toString() + "."
            return view
        }

        /**
         * Holds the two TextViews of one row, so a recycled row can be refilled without looking
         * them up again.
         */
        class ViewHolder(viewItem: View) {
            var text: TextView = viewItem.findViewById(R.id.text)
            var number: TextView = viewItem.findViewById(R.id.number)
        }
    }

}
