/*
 * Shows one article in full. The title and time come from intent extras, and the body text is
 * scraped from the page whose address is in the "content" extra. onCreate must run initData before
 * loadData, because loadData parses typeString. It must also run loadDialog before loadData, so
 * that every later dismiss has a dialog to close. The numeric "type" extra picks which scraping
 * method runs. Each scraping method fetches the page off the main thread with Jsoup and appends
 * each non-empty paragraph to the shared paragraphs buffer. It then dismisses the dialog and shows
 * the buffer on the UI thread.
 */
package com.example.heijingguxun.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity
import com.example.heijingguxun.model.DiscussData
import com.example.heijingguxun.model.DiscussDatabase
import com.example.heijingguxun.utils.ConnectionState
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.widget.dialog.SmartDialog
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException

class InfoDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shared by every scraping method. Each kept paragraph ends with "\n", so the TextView shows
     * one paragraph per line.
     */
    var paragraphs = StringBuffer("")

    private var typeString: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_infodetails)
        initView()
        initData()
        loadDialog()
        loadData()
    }

    /**
     * Copies every row returned by getAllUsers into a new ArrayList, so the caller gets a list
     * separate from the DAO result.
     */
    private fun getDiscussData(): ArrayList<DiscussData> {
        return ArrayList<DiscussData>().apply {
            this.addAll(
                DiscussDatabase.getInstanceAllowMain(this@InfoDetailsActivity).getDiscussDao().getAllUsers()
            )
        }

    }

    /**
     * Routes by type. 9 goes to the news selector, 10 and 0 go to the #artibody selector, and 11
     * and any other number go to div.Body. For example, type "0" runs getExpertReviewData. When
     * offline, no fetch starts, so the loading dialog is dismissed here instead.
     */
    private fun loadData() {
        if (ConnectionState.getInstance().isNetworkConnected(this)) {
            when (typeString.toInt()) {
                9 -> {
                    getNewsData()
                }

                10 -> {
                    getExpertReviewData()
                }

                11 -> {
                    getData()
                }

                0 -> {
                    getExpertReviewData()
                }

                else -> {
                    getData()
                }
            }
        } else {
            SmartDialog.dismiss(this)
            ToastUtil.showToast("当前网络状态不太好！")
        }

    }

    private fun getInstitutionalViewData() {
        val url = intent.getStringExtra("content")
        async {
            // A null means fetch has already dismissed the dialog and shown the toast, so this
            // method stops without touching the text view.
            val doc = fetch(url) ?: return@async
            val body = Jsoup.parse(doc.toString())
            // Only li elements that are direct children of div.cmright count. Items whose text is
            // empty are skipped below.
            val articleBody = body.select("div.cmright>li")
            val size = articleBody.size
            for (position in 0 until size) {
                val paragraph = articleBody[position].text()
                if (paragraph.isNotEmpty()) {
                    // Two full-width spaces indent each paragraph.
                    paragraphs.append("　　").append(paragraph).append("\n")
                }
            }
            uiThread {
                SmartDialog.dismiss(this@InfoDetailsActivity)
                findViewById<TextView>(R.id.text_content)!!.text = paragraphs.toString()
            }
        }
    }

    private fun getExpertReviewData() {
        val url = intent.getStringExtra("content")
        async {
            val doc = fetch(url) ?: return@async
            val body = Jsoup.parse(doc.toString())
            // Uses the #artibody match; a page without one gives an empty body.
            val articleBody = body.select("#artibody")
            // Matches p elements at any depth inside the #artibody match, not only direct
            // children.
            val articleBodyContent = articleBody.select("p")
            val number = articleBodyContent.size
            for (position in 0 until number) {
                val paragraph = articleBodyContent[position].text()
                if (paragraph.isNotEmpty()) {
                    paragraphs.append("　　").append(paragraph).append("\n")
                }
            }
            uiThread {
                SmartDialog.dismiss(this@InfoDetailsActivity)
                findViewById<TextView>(R.id.text_content)!!.text = paragraphs.toString()
            }
        }
    }

    /**
     * The page at url, or null once a failed load has closed the dialog and said so.
     */
    private fun AnkoAsyncContext<InfoDetailsActivity>.fetch(url: String?): Document? = try {
        // A timeout throws an IOException after 5000 ms, so it takes the same dismiss-and-toast
        // path as any other load failure.
        Jsoup.connect(url).timeout(5000).get()
    } catch (e: IOException) {
        uiThread {
            SmartDialog.dismiss(it)
            ToastUtil.showToast("当前网络状态不太好！")
        }
        null
    }

    /**
     * Touching outside can cancel the dialog early. Otherwise it stays open until a scraping
     * method or the offline branch dismisses it.
     */
    private fun loadDialog() {
        //加载数据
        SmartDialog.solo(this, "数据加载中...")
            .setCancelableOnTouchOutside(true)
            .show()
    }

    private fun getNewsData() {
        val url = intent.getStringExtra("content")
        async {
            val doc = fetch(url) ?: return@async
            val body = Jsoup.parse(doc.toString())
            // Only p elements that are direct children of div.article_con are read.
            val articleBody = body.select("div.article_con>p")
            val size = articleBody.size
            for (position in 0 until size) {
                val paragraph = articleBody[position].text()
                if (paragraph.isNotEmpty()) {
                    paragraphs.append("　　").append(paragraph).append("\n")
                }

            }
            uiThread {
                SmartDialog.dismiss(this@InfoDetailsActivity)
                findViewById<TextView>(R.id.text_content)!!.text = paragraphs.toString()
            }
        }
    }

    private fun initView() {
        // Only the back button is registered, so onClick only ever sees R.id.back.
        findViewById<ImageView>(R.id.back)!!.setOnClickListener(this)
    }

    private fun getData() {
        val url = intent.getStringExtra("content")
        async {
            val doc = fetch(url) ?: return@async
            val body = Jsoup.parse(doc.toString())
            val articleBody = body.select("div.Body>p")
            val size = articleBody.size
            for (position in 0 until size) {
                val paragraph = articleBody[position].text()
                if (paragraph.isNotEmpty()) {
                    // Unlike the other selectors, this one adds no indent before each paragraph.
                    paragraphs.append(paragraph).append("\n")
                }
            }
            uiThread {
                SmartDialog.dismiss(this@InfoDetailsActivity)
                findViewById<TextView>(R.id.text_content)!!.text = paragraphs.toString()
            }
        }
    }

    private fun initData() {
        // The !! requires the "type" extra. loadData later converts it with toInt, so it must hold
        // a number.
        typeString = intent.getStringExtra("type")!!
        findViewById<TextView>(R.id.text_title)!!.text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.text_time)!!.text = intent.getStringExtra("time")

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
        }
    }


}
