package com.example.heijingguxun.kline.http

import com.songbai.network.HttpHelper
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * One request to the market server: `tag` lets callers cancel it, `fireFreely` enqueues it on the
 * app's HTTP client (HttpHelper's, or a shared fallback when none was set up).
 */
class Api(private val url: String) {
    private var tag: Any? = null
    private var callback: Callback2D<*, *>? = null

    fun tag(tag: Any?) = apply { this.tag = tag }

    fun callback(callback: Callback2D<*, *>) = apply { this.callback = callback }

    fun fireFreely() {
        val call = client().newCall(Request.Builder().url(url).tag(tag).build())
        callback?.let { call.enqueue(it) } ?: call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
        })
    }

    companion object {
        /** Reached through the http.proxyHost/http.proxyPort settings (the stand-in in stubs/standin). */
        const val HOST = "http://market.heijingguxun.example/"
        var cacheDir: File? = null
        var filesDir: File? = null
        private val fallback by lazy {
            OkHttpClient.Builder().apply { cacheDir?.let { cache(Cache(File(it, "market"), 1L shl 20)) } }.build()
        }

        fun init(cacheDir: File, filesDir: File) {
            this.cacheDir = cacheDir
            this.filesDir = filesDir
        }

        fun client(): OkHttpClient = HttpHelper.get()?.client ?: fallback
    }
}
