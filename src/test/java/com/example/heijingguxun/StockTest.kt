/*
 * Robolectric tests for the stock screens and their storage. Each test seeds the optional-stock
 * table through the DAO and opens a screen: the details activity, a list fragment hosted in
 * UniqueActivity, or MainActivity's nested pagers. It drives that screen by clicks, long-press
 * popups or lifecycle replays, then checks both the views and the table, so the two must agree
 * after each action. Charts and the gainers list are filled by network calls, so those checks poll
 * with waitUntil. The last test calls the k-line request API directly to check how its callback
 * separates failures from successful data.
 */
package com.example.heijingguxun

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.kline.TabLayout
import com.example.heijingguxun.kline.http.Apic
import com.example.heijingguxun.kline.http.Callback2D
import com.example.heijingguxun.kline.http.Resp
import com.example.heijingguxun.model.MyStockData
import com.example.heijingguxun.model.MyStockDatabase
import com.example.heijingguxun.model.OptionalData
import com.example.heijingguxun.model.OptionalDatabase
import com.example.heijingguxun.ui.activity.StockInfoDetailsActivity
import com.example.heijingguxun.ui.fragment.BtStockFragment
import com.example.heijingguxun.ui.fragment.HxHomeFragment
import com.example.heijingguxun.ui.fragment.HxMarketFragment
import com.example.heijingguxun.ui.fragment.HxOptionalFragment
import com.example.heijingguxun.ui.fragment.HxUpFragment
import com.sbai.chart.domain.KlineViewData
import com.sbai.chart.kline.KlineChart
import com.sbai.chart.trend.InfiniteTrendChart
import com.songbai.apparms.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StockTest : AppTest() {
    /**
     * Computed on each access; the main-thread-allowing instance is used because the test queries
     * the table directly from its own thread.
     */
    private val dao get() = OptionalDatabase.getInstanceAllowMain(app).getOptionalDao()

    /**
     * Every field but id and name is fixed, so equality checks compare whole rows and only id and
     * name tell stocks apart.
     */
    private fun stock(id: Int? = null, name: String = "东材科技") = OptionalData(id, name, "601208", "5.02", "10.10%",
        "0.46", "5.02", "4.74", "3.31万", "5.02", "4.10", "1634.29万", "4.81", "6.14%")

    private fun details(data: OptionalData) =
        start<StockInfoDetailsActivity>(Intent(app, StockInfoDetailsActivity::class.java).putExtra("data", data))

    /**
     * The title bar's right-hand action has no id here, so it is taken as the last TextView child
     * of the TitleBar; a change in child order would break this lookup.
     */
    private fun StockInfoDetailsActivity.rightView() =
        findViewById<TitleBar>(R.id.title_name).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }
            .filterIsInstance<TextView>().last()

    private fun View.name() = findViewById<TextView>(R.id.name).text.toString()

    /**
     * The long press opens a PopupWindow, and the action is clicked inside the latest popup
     * Robolectric recorded, so it must follow the long click directly.
     */
    private fun UniqueActivity.popup(row: Int, id: Int) {
        row(row).performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }

    @Test
    fun detailsShowQuoteAndTabsSwitchChartsFedByTheMarketServer() {
        val a = details(stock())
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        assertEquals("东材科技", a.findViewById<TitleBar>(R.id.title_name).title)
        assertEquals(listOf("5.02", "0.46", "10.10%"), listOf(text(R.id.price), text(R.id.average), text(R.id.quoteChange)))
        assertEquals("今开   4.81", text(R.id.open))
        assertEquals("最低   4.74", text(R.id.low))
        assertEquals("成交量   1634.29万", text(R.id.sell))
        // No user is logged in, so the add/remove action on the title bar stays hidden; the next
        // test logs in first and sees it.
        assertEquals(View.GONE, a.rightView().visibility)

        val trend = a.findViewById<InfiniteTrendChart>(R.id.trendChart)
        val kline = a.findViewById<KlineChart>(R.id.klineChart)
        val tabs = a.findViewById<TabLayout>(R.id.tabLayout)
        // The trend points arrive asynchronously, so the test polls before counting the 60 points,
        // while the k-line chart stays hidden.
        assertTrue(waitUntil { trend.getDataList().isNotEmpty() })
        assertEquals(60, trend.getDataList().size)
        assertEquals(View.GONE, kline.visibility)

        tabs.getChildAt(1).performClick()
        // Tab 1 swaps the trend chart for the k-line chart and tags it with the period "5" (minute
        // bars). Tab 5 then tags it "day" and sets dayLine, and tab 0 restores the trend chart.
        assertEquals(listOf(View.VISIBLE, View.GONE, "5"), listOf(kline.visibility, trend.visibility, kline.tag))
        assertTrue(waitUntil { kline.getDataList().size == 50 })
        assertFalse(kline.dayLine)

        tabs.getChildAt(5).performClick()
        assertEquals("day", kline.tag)
        assertTrue(kline.dayLine)
        assertTrue(waitUntil { kline.getDataList().size == 2 })

        tabs.getChildAt(0).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(kline.visibility, trend.visibility))
    }

    @Test
    fun loggedInRightViewAddsOnceThenRemovesAndFinishes() {
        logIn()
        val a = details(stock())
        val right = a.rightView()
        assertEquals(View.VISIBLE, right.visibility)
        assertEquals("加自选", right.text.toString())
        // The first click stores the stock, which had a null id; it reads back with id -1. The
        // second click finds the existing row and only toasts, so the count stays 1.
        right.performClick()
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(stock(-1)), dao.getAllOptional())
        right.performClick()
        assertEquals("已经添加过了!", ShadowToast.getTextOfLatestToast())
        assertEquals(1, dao.getAllOptional().size)

        // Opening details with the stored row turns the action into removal; removing deletes the
        // row and finishes the screen.
        val again = details(dao.getAllOptional()[0])
        assertEquals("删自选", again.rightView().text.toString())
        again.rightView().performClick()
        assertTrue(dao.getAllOptional().isEmpty())
        assertTrue(again.isFinishing)
    }

    @Test
    fun optionalRowsOpenDetailsAndPopupDeletesUntilEmpty() {
        // The rows come out in id order, 1 then 2; the move-to-top test below relies on the same
        // ordering.
        dao.insert(stock(1, "甲"), stock(2, "乙"))
        val a = startUnique(BtStockFragment::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("甲", "乙"), listOf(a.row(0).name(), a.row(1).name()))
        assertEquals(View.GONE, a.findViewById<View>(R.id.emptyView).visibility)

        a.row(1).performClick()
        // nextStartedActivity reads the launch intent without starting it, so its Serializable
        // extra can be compared with the clicked row.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(StockInfoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(stock(2, "乙"), intent.getSerializableExtra("data"))

        // Each delete updates both the table and the adapter. After the last one, the empty view
        // replaces the list.
        a.popup(0, R.id.text_delete)
        assertEquals(listOf(stock(2, "乙")), dao.getAllOptional())
        assertEquals("乙", a.row(0).name())
        a.popup(0, R.id.text_delete)
        assertTrue(dao.getAllOptional().isEmpty())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    /**
     * The same rows appear in this fragment, but a click starts no activity.
     */
    @Test
    fun optionalFragmentListsRowsWithNoClickListenerSet() {
        dao.insert(stock(1, "甲"))
        val a = startUnique(HxOptionalFragment::class.java)
        assertEquals("甲", a.row(0).name())
        a.row(0).performClick()
        assertEquals(null, shadowOf(a).nextStartedActivity)
    }

    @Test
    fun myStockSurvivesAParcelAndItsMainThreadGetterQueriesAfterThePlainOne() {
        val stock = MyStockData(7, "东材科技", "5.02", "4.56", "10.10%", "5.02", "4.74", "3.31万")
        val parcel = Parcel.obtain()
        stock.writeToParcel(parcel, 0)
        // The parcel must be rewound to position 0 before reading, or createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0)
        assertEquals(stock, MyStockData.createFromParcel(parcel))
        parcel.recycle()

        // Both getters are called in this order, so the main-thread getter is checked after the
        // plain one has already run.
        MyStockDatabase.getInstance(app)
        val myStocks = MyStockDatabase.getInstanceAllowMain(app).getMyStockDao()
        myStocks.insert(stock)
        assertEquals(listOf(stock), myStocks.getAllMyStock())
    }

    @Test
    fun moveToTopGivesFirstIdMinus25OrSaysAlreadyOnTop() {
        dao.insert(stock(1, "甲"), stock(2, "乙"))
        val a = startUnique(BtStockFragment::class.java)
        // Moving row 1 (乙, id 2) to the top gives it the first row's id minus 25: 1 - 25 = -24. It
        // then sorts ahead of 甲 (id 1).
        a.popup(1, R.id.text_toTop)
        assertEquals("置顶成功...", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(stock(-24, "乙"), stock(1, "甲")), dao.getAllOptional())
        assertEquals("乙", a.row(0).name())

        // On the row already at the top, the move only toasts and leaves id -24 unchanged.
        a.popup(0, R.id.text_toTop)
        assertEquals("已经在顶部了.", ShadowToast.getTextOfLatestToast())
        assertEquals(-24, dao.getAllOptional()[0].id)
    }

    @Test
    fun deletionOnDetailsIsSynchronisedOnResume() {
        dao.insert(stock(1, "甲"), stock(2, "乙"), stock(3, "甲"))
        // The controller is kept so the pause/resume cycle can be replayed; the fragment reads the
        // "hxAddOrDeleteStock" preferences on resume.
        val controller = Robolectric.buildActivity(UniqueActivity::class.java, uniqueIntent(BtStockFragment::class.java)).setup()
        val prefs = app.getSharedPreferences("hxAddOrDeleteStock", Context.MODE_PRIVATE)
        // While typeDeleteRightView is true, nothing is deleted even though a name is set.
        prefs.edit().putBoolean("typeDeleteRightView", true).putString("nameDeleteRightView", "甲").commit()
        controller.pause().resume()
        assertEquals(3, dao.getAllOptional().size)

        // With the flag false, every row named 甲 (ids 1 and 3) is deleted on resume, so duplicates
        // by name all go.
        prefs.edit().putBoolean("typeDeleteRightView", false).commit()
        controller.pause().resume()
        assertEquals(listOf(stock(2, "乙")), dao.getAllOptional())
        assertEquals("乙", controller.get().row(0).name())
    }

    @Test
    fun gainersRowOpensDetailsWithThatRow() {
        val main = start<MainActivity>()
        var list: ListView? = null
        // The gainers list sits three ViewPagers deep and appears only after loading. runCatching
        // turns a page that does not exist yet into null, so waitUntil keeps polling.
        assertTrue(waitUntil {
            list = runCatching {
                main.page<HxHomeFragment>(R.id.viewpager, 0).page<HxMarketFragment>(R.id.viewPager, 0)
                    .page<HxUpFragment>(R.id.tab_viewpager, 0).requireView().findViewById<ListView>(R.id.listView)
            }.getOrNull()
            list != null
        })
        val l = list!!
        // performItemClick needs a row view, so one is built from the adapter for position 2. The
        // third loaded row is expected to be 迪威迅.
        l.performItemClick(l.adapter.getView(2, null, l), 2, 2)
        val details = follow<StockInfoDetailsActivity>(main)
        assertEquals("迪威迅", (details.intent.getSerializableExtra("data") as OptionalData).name)
        assertEquals("迪威迅", details.findViewById<TitleBar>(R.id.title_name).title)
    }

    @Test
    fun callbackDeliversOnlySuccessEnvelopesParsedOnTheMainThread() {
        var failure: String? = null
        var wrongCalled = false
        var bars: List<KlineViewData>? = null
        var onMain = false
        // An unknown symbol and exchange must end in onFailure with a message containing 400,
        // never in onRespSuccessData.
        Apic.reqKlineMarket("x", "y", "7", null).callback(object : Callback2D<Resp<List<KlineViewData>>, List<KlineViewData>>() {
            override fun onRespSuccessData(data: List<KlineViewData>) { wrongCalled = true }
            override fun onFailure(msg: String) { failure = msg }
        }).fireFreely()
        // The valid 15-minute request must yield 32 bars, delivered on the main thread and sorted
        // by time.
        Apic.reqKlineMarket("btc_usdt", "gate.io", "15", null).callback(object : Callback2D<Resp<List<KlineViewData>>, List<KlineViewData>>() {
            override fun onRespSuccessData(data: List<KlineViewData>) {
                onMain = Thread.currentThread() == Looper.getMainLooper().thread
                bars = data
            }
        }).fireFreely()
        // fireFreely returns before either callback runs, so both results are awaited together
        // before anything is asserted.
        assertTrue(waitUntil { failure != null && bars != null })
        assertFalse(wrongCalled)
        assertTrue(failure!!.contains("400"))
        assertTrue(onMain)
        val b = bars!!
        assertEquals(32, b.size)
        assertTrue(b.all { it.maxPrice >= it.minPrice && it.maxPrice >= it.closePrice && it.minPrice <= it.openPrice })
        assertEquals(b.sortedBy { it.timeStamp }, b)
        // Consecutive 15-minute bars start 15 * 60000 = 900000 ms apart.
        assertEquals(15 * 60_000L, b[1].timeStamp - b[0].timeStamp)
    }
}
