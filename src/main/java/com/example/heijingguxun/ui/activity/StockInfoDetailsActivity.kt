/*
 * Shows one stock's quote, passed in the "data" intent extra, lets the user add it to or remove it
 * from a local watch list, and draws a trend chart or K-line chart below. onCreate fills the text
 * views, builds six tabs, configures both charts and then loads trend data. Choosing a tab
 * switches which chart is visible and fetches data for that interval. Watch-list state is kept in
 * two places that are written together: rows in OptionalDao and boolean flags in the
 * "hxAddOrDeleteStock" preferences, keyed by the stock name. Chart requests use a code drawn at
 * random from `code`, not a field of the passed-in data.
 */
package com.example.heijingguxun.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity
import com.example.heijingguxun.kline.TabLayout
import com.example.heijingguxun.kline.http.Apic
import com.example.heijingguxun.kline.http.Callback2D
import com.example.heijingguxun.kline.http.Resp
import com.example.heijingguxun.model.MarketData
import com.example.heijingguxun.model.OptionalDao
import com.example.heijingguxun.model.OptionalData
import com.example.heijingguxun.model.OptionalDatabase
import com.example.heijingguxun.utils.EPreference
import com.sbai.chart.domain.KlineViewData
import com.sbai.chart.domain.TrendData
import com.sbai.chart.kline.KlineChart
import com.sbai.chart.trend.InfiniteTrendChart
import com.songbai.apparms.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_stock_info_details.*

import java.util.Collections
import java.util.Random

class StockInfoDetailsActivity : BaseActivity() {
    var type = 0
    private val handler = Handler()
    lateinit var mMarketData: MarketData
    lateinit var updown: String

    lateinit var bkName: String
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_info_details)
        // initData must come first because it assigns sharedPreferences, optionalDao and
        // mMarketData, which later calls use through !! or lateinit. initCharts runs before the
        // first trend request so the chart already has its settings and drag listener.
        initData()
        initTabLayout()
        initCharts()
        requestSingleMarket()
        showTrendView()
        // A null end time asks for the latest data and makes the callback replace the chart
        // contents rather than extend them.
        requestTrendData(null)
        // The extra is read again here; the cast throws if the extra is missing or is not an
        // OptionalData.
        val data = intent.getSerializableExtra("data") as OptionalData
        quotesUpdateRightView(data)

    }

    @SuppressLint("CommitPrefEdits")
    private fun quotesUpdateRightView(data: OptionalData) {

        val isAdded = sharedPreferences!!.getBoolean(data.name, false)
        val isDeleted = sharedPreferences!!.getBoolean(data.name + "deleteStatus", false)
        if (isAdded) {
            if (isDeleted) {
                title_name.setOnRightViewClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Read again at click time, so a second tap after a successful add, which
                        // cleared deleteStatus, shows a toast instead of inserting a duplicate
                        // row.
                        if (!sharedPreferences!!.getBoolean(data.name + "deleteStatus", false)) {
                            ToastUtil.showToast("已经添加过了!")
                        } else {
                            // The first constructor argument is minus the row count minus one; 3
                            // stored rows give -4. The list size is fetched on every click.
                            optionalDao!!.insert(OptionalData( - optionalDao!!.getAllOptional().size - 1, data.name,data.code,
                                data.price,data.quoteChange, data.average, data.high,data.low,data.num,data.up,data.down,data.sell, data.open,
                                data.amplitude))
                            // Each add writes the same four keys: the added flag set, deleteStatus
                            // cleared, and the action type and stock name under the shared
                            // RightView keys.
                            sharedPreferences!!.edit()?.let { editor ->
                                editor.putBoolean(data.name, true)
                                editor.putBoolean("typeDeleteRightView", true)
                                editor.putString("nameDeleteRightView", data.name)
                                editor.putBoolean(data.name + "deleteStatus", false)
                                editor.apply()
                            }
                            ToastUtil.showToast("添加成功!")
                        }
                    }
                })
            } else {
                // Only this branch sets the right-hand text; the add branches leave it as the
                // layout defines it.
                title_name.setRightText("删自选")
                title_name.setOnRightViewClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Removes the row, flips both flags to the removed state and closes the
                        // screen, so this listener can't be tapped twice.
                        optionalDao!!.delete(data)
                        sharedPreferences!!.edit()?.let { editor ->
                            editor.putBoolean(data.name, false)
                            editor.putBoolean("typeDeleteRightView", false)
                            editor.putString("nameDeleteRightView", data.name)
                            editor.putBoolean(data.name + "deleteStatus", true)
                            editor.apply()
                        }
                        ToastUtil.showToast("删除成功!")
                        finish()
                    }
                })
            }


        } else {
            // The count is read once, when the listener is built, so -count-1 is fixed for this
            // screen; the name-flag check below blocks a second insert.
            val count = optionalDao!!.getAllOptional().size
            title_name.setOnRightViewClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (sharedPreferences!!.getBoolean(data.name, false)) {
                        ToastUtil.showToast("已经添加过了!")
                    } else {
                        optionalDao!!.insert(OptionalData( - count - 1, data.name,data.code,
                            data.price,data.quoteChange, data.average, data.high,data.low,data.num,data.up,data.down,data.sell, data.open,
                            data.amplitude))
                        sharedPreferences!!.edit()?.let { editor ->
                            editor.putBoolean(data.name, true)
                            editor.putBoolean("typeDeleteRightView", true)
                            editor.putString("nameDeleteRightView", data.name)
                            editor.putBoolean(data.name + "deleteStatus", false)
                            editor.apply()
                        }
                        ToastUtil.showToast("添加成功!")
                    }
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Private preferences file that every add and delete handler reads and writes.
        sharedPreferences = this@StockInfoDetailsActivity.getSharedPreferences(
            "hxAddOrDeleteStock",
            Context.MODE_PRIVATE
        )
        // The click handlers call this DAO directly from onClick.
        optionalDao = OptionalDatabase.getInstanceAllowMain(this).getOptionalDao()
        // A fresh MarketData whose code and exchangeCode requestSingleMarket sends; the response
        // replaces it.
        mMarketData = MarketData()
        val data = intent.getSerializableExtra("data") as OptionalData

        title_name.title = data.name
        price.text = data.price
        average.text = data.average
        quoteChange.text = data.quoteChange

        open.text = "今开   ${data.open}"
        amplitude.text = "换手   ${data.amplitude}"

        high.text = "最高   ${data.high}"
        low.text = "最低   ${data.low}"
        up.text = "涨停   ${data.up}"

        num.text = "市盈率   ${data.num}"
        down.text = "跌停   ${data.down}"
        sell.text = "成交量   ${data.sell}"

        // The right action shows only when EPreference holds a non-blank phone; the click listener
        // is still installed when it is hidden.
        if (EPreference.get().phone.isBlank()){
            title_name.setRightVisible(false)
        }else{
            title_name.setRightVisible(true)
        }


    }

    var sharedPreferences: SharedPreferences? = null
    var optionalDao: OptionalDao? = null

    /**
     * Exchange sent with K-line requests; trend requests pass the same literal directly.
     */
    var mExchangeCode = "gate.io"
    /**
     * Twelve pair codes, indices 0 to 11, which the chart requests index into through getRandom.
     */
    var code = arrayOf(
        "data_usdt", "btg_usdt", "eos_usdt", "dgd_usdt",
        "dash_usdt", "ltc_usdt", "btc_usdt", "mkr_usdt",
        "eth_usdt", "xmr_usdt", "zec_usdt", "neo_usdt"
    )
    /**
     * Tab positions map to views: 0 is the trend chart, 1 to 4 are K-lines of "5", "15", "30" and
     * "60", and 5 is the day K-line with dayLine set.
     */
    private val mOnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                0 -> {
                    showTrendView()
                    requestTrendData(null)
                }
                1 -> {
                    showKlineView(false)
                    requestKlineMarket("5", null)
                }
                2 -> {
                    showKlineView(false)
                    requestKlineMarket("15", null)
                }
                3 -> {
                    showKlineView(false)
                    requestKlineMarket("30", null)
                }
                4 -> {
                    showKlineView(false)
                    requestKlineMarket("60", null)
                }
                5 -> {
                    showKlineView(true)
                    requestKlineMarket("day", null)
                }
            }

        }

        // Unselect and reselect do nothing, so tapping the current tab does not reload it.
        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    private fun initTabLayout() {
        // The add order here defines the positions that mOnTabSelectedListener switches on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.trend_chart))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.five_min_k))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.fifteen_min_k))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.thirty_min_k))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sixty_min_k))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.day_k_line))
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener)
    }

    private fun showTrendView() {
        // Only one chart is visible at a time; the other is GONE so it takes no space.
        klineChart.visibility = View.GONE
        trendChart.visibility = View.VISIBLE
    }

    private fun showKlineView(isDayLine: Boolean) {
        klineChart.visibility = View.VISIBLE
        klineChart.dayLine = isDayLine
        trendChart.visibility = View.GONE
    }

    private fun initCharts() {
        val trendSettings = InfiniteTrendChart.Settings()
        // Both charts get identical settings: 5 base lines, number scale 2, xAxis 45, indexes type
        // 1 with 2 index base lines.
        trendSettings.setBaseLines(5)
        trendSettings.setNumberScale(2)
        trendSettings.xAxis = 45
        trendSettings.indexesType = 1
        trendSettings.setIndexesEnable(true)
        trendSettings.indexesBaseLines = 2
        trendChart.setSettings(trendSettings)
        trendChart.setOnDragListener(object : InfiniteTrendChart.OnDragListener {
            // Dragging to the oldest point asks for data ending at that point's time, which the
            // callback appends as history.
            override fun onArriveLeft(theLeft: TrendData) {
                requestTrendData(theLeft.time)
            }

            override fun onArriveRight(theRight: TrendData) {
                // Reloads only while the flag is true; every full trend load clears it.
                if (mRefreshTrendWhenArriveRight) {
                    requestTrendData(null)
                }
            }

        })
        val klineSettings = KlineChart.Settings()
        klineSettings.setBaseLines(5)
        klineSettings.setNumberScale(2)
        klineSettings.xAxis = 45
        klineSettings.indexesType = 1
        klineSettings.setIndexesEnable(true)
        klineSettings.indexesBaseLines = 2
        klineChart.setSettings(klineSettings)
        klineChart.setOnTouchLinesAppearListener(object : KlineChart.OnTouchLinesAppearListener {
            override fun onAppear(
                data: KlineViewData,
                previousData: KlineViewData,
                isLeftArea: Boolean
            ) {
                // While the touch lines show, the tab row is hidden and klinePlane shows the
                // touched candle's open, high, low and close prices and its time.
                tabLayout.visibility = View.INVISIBLE
                klinePlane.visibility = View.VISIBLE
                klinePlane.setPrices(
                    data.getOpenPrice(),
                    data.getMaxPrice(),
                    data.getMinPrice(),
                    data.getClosePrice()
                )
                klinePlane.setDate(data.getTimeStamp())
            }

            override fun onDisappear() {
                tabLayout.visibility = View.VISIBLE
                klinePlane.visibility = View.INVISIBLE
            }
        })
    }

    private fun getRandom(min: Int, max: Int): String {

        // Computes nextInt(max) % (max - min + 1) + min with a new Random each call; getRandom(0,
        // 11) with nextInt(11) returning 7 gives 7 % 12 + 0 = 7, returned as "7". max must be
        // positive or nextInt throws.
        return (Random().nextInt(max) % (max - min + 1) + min).toString()
    }

    private fun requestSingleMarket() {
        val code = mMarketData.code
        val exchangeCode = mMarketData.exchangeCode
        // fireFreely sends the request, and only the success callback is handled.
        Apic.reqSingleMarket(code, exchangeCode).tag(TAG)
            .callback(object : Callback2D<Resp<MarketData>, MarketData>() {
                override fun onRespSuccessData(data: MarketData) {
                    // A non-empty local name is copied onto the response before it replaces
                    // mMarketData; an empty one is taken from the response.
                    if (!TextUtils.isEmpty(mMarketData.name)) {
                        data.name = mMarketData.name
                    }

                    mMarketData = data
                }
            }).fireFreely()
    }

    private var mRefreshTrendWhenArriveRight: Boolean = false
    private var mRefreshKlineWhenArriveRight: Boolean = false
    lateinit var percent: String

    private fun requestTrendData(endTime: String?) {
        // A code is drawn afresh from the array on every call, history pages included.
        val code = code[getRandom(0, 11).toInt()]
        // Uri.encode returns null for null, so a null endTime still means the latest data.
        Apic.reqTrendData(code, "gate.io", Uri.encode(endTime))
            .tag("MarketDetailActivity")
            .callback(object : Callback2D<Resp<List<TrendData>>, List<TrendData>>() {

                override fun onRespSuccessData(data: List<TrendData>) {

                    // Sorted in place by the elements' natural order before the chart receives
                    // them.
                    Collections.sort(data)
                    // An empty end time replaces the chart data and clears the right-edge flag.
                    // Otherwise older points are appended, and an empty page only shows a toast.
                    if (TextUtils.isEmpty(endTime)) {
                        trendChart.initWithData(data)
                        mRefreshTrendWhenArriveRight = false
                    } else {
                        if (data.isEmpty()) {
                            ToastUtil.showToast("没有更多数据了")
                            return
                        }
                        trendChart.addHistoryData(data)
                    }
                }
            }).fireFreely()
    }

    private fun requestKlineMarket(klineType: String, endTime: String?) {

        // The chart's view tag records the current interval string, such as "15".
        klineChart.tag = klineType
        val code = code[getRandom(0, 11).toInt()]
        Apic.reqKlineMarket(code, mExchangeCode, klineType, Uri.encode(endTime))
            .tag("MarketDetailActivity")
            .callback(object : Callback2D<Resp<List<KlineViewData>>, List<KlineViewData>>() {
                override fun onRespSuccessData(data: List<KlineViewData>) {
                    Collections.sort(data)
                    // Same branching as requestTrendData, applied to klineChart and its own
                    // refresh flag.
                    if (TextUtils.isEmpty(endTime)) {
                        klineChart.initWithData(data)
                        mRefreshKlineWhenArriveRight = false
                    } else {
                        if (data.isEmpty()) {
                            ToastUtil.showToast("没有更多数据了")
                            return
                        }
                        klineChart.addHistoryData(data)
                    }
                }
            }).fireFreely()
    }




}
