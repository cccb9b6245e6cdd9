/*
 * Plays a video described by intent extras in a JCVideoPlayer view and shows its title and date.
 * onCreate uses only getDataAdd, which reads the "infoUrl" and "imageUrl" extras. getDataJsoupHtml
 * instead scrapes the video source from a page in the background. getDataJsonString reads the
 * "url" and "image_url" keys. Back presses and pausing are passed to JCVideoPlayer.
 */
package com.example.heijingguxun.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import kotlinx.android.synthetic.main.activity_video.*

import org.jetbrains.anko.custom.async
import org.jetbrains.anko.uiThread

import org.jsoup.Jsoup

class VideoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Written by the background scrape and then read on the UI thread.
     */
    private var videoString: String? = null
    override fun onClick(v: View?) {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        getDataAdd()
    }

    private fun getDataAdd() {
        back.setOnClickListener(this)

        var videoTitle = intent.getStringExtra("title")
        var videoDate = intent.getStringExtra("date")
        var videoInfoUrl = intent.getStringExtra("infoUrl")
        var videoImageUrl = intent.getStringExtra("imageUrl")

        text_video_title.text = videoTitle
        text_video_date.text = videoDate

        video_view.setUp(videoInfoUrl, 0, "")
        // Glide loads the thumbnail URL into the player's own thumbnail view.
        Glide.with(this).load(videoImageUrl).into(video_view.thumbImageView)
    }

    private fun getDataJsoupHtml() {
        back.setOnClickListener(this)

        text_video_title.text = intent.getStringExtra("title")
        text_video_date.text = intent.getStringExtra("date")
        val infoUrl = intent.getStringExtra("infoUrl")

        getDataJsoupHtml(infoUrl)


    }

    // Loads the page in the background, takes the embedded video source and plays it
    private fun getDataJsoupHtml(url: String) {

        // The anko async block runs the network fetch off the main thread. The fetch has a 5000 ms
        // timeout.
        async {
            val doc = Jsoup.connect(url).timeout(5000).get()
            doc.toString().apply {
                val select = Jsoup.parse(this).select("div.nrz")
                // Each matching div overwrites videoString, so the last match wins. With no
                // matches, videoString keeps its previous value, which is null the first time.
                for (item in select) {
                    var spans = item.select("span")
                    var content = spans.select("embed").attr("src")
                    // The embed src is treated as a path and appended to a fixed host prefix.
                    videoString = "http://www.fxsola.com" + content.trim()
                    Log.e("videoString", videoString)
                }
                // setUp touches the view, so it is sent back to the UI thread after scraping.
                uiThread {
                    video_view.setUp(videoString, 0, "")

                }
            }
        }


    }

    private fun getDataJsonString() {
        back.setOnClickListener(this)

        var videoTitle = intent.getStringExtra("title")
        var videoDate = intent.getStringExtra("date")
        var videoInfoUrl = intent.getStringExtra("url")
        var videoImageUrl = intent.getStringExtra("image_url")
        text_video_title.text = videoTitle
        text_video_date.text = videoDate


        video_view.setUp(videoInfoUrl, 0, "")
        Glide.with(this).load(videoImageUrl).into(video_view.thumbImageView)

    }

    override fun onBackPressed() {
        // When the player reports the press as handled, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos()
    }
}
