/*
 * Turns an OkHttp response into a typed callback. onResponse checks the HTTP status and reads the
 * data type from the subclass's second type argument. It parses the body with Gson into Resp and
 * posts either onRespSuccessData or onFailure to the main looper. Every failure path goes through
 * fail, which logs and then posts onFailure(String), so subclasses receive results only on the
 * main thread.
 */
package com.example.heijingguxun.kline.http

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * Parses the body as Resp<D>, D being read from the anonymous subclass's type arguments, and hands
 * the data to onRespSuccessData on the main thread only when the server answers with success.
 */
abstract class Callback2D<R : Resp<D>, D> : Callback {

    abstract fun onRespSuccessData(data: D)

    open fun onFailure(msg: String) {}

    override fun onFailure(call: Call, e: IOException) = fail("${call.request().url()}: $e")

    override fun onResponse(call: Call, response: Response) {
        val url = response.request().url()
        try {
            response.use {
                if (!it.isSuccessful) return fail("$url: HTTP ${it.code()}")
                // Needs a direct subclass with concrete type arguments, such as object :
                // Callback2D<Resp<X>, X>(). Otherwise the cast or the index fails, and the catch
                // below reports it through fail.
                val dataType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
                val resp: Resp<D>? = gson.fromJson(it.body()!!.string(), TypeToken.getParameterized(Resp::class.java, dataType).type)
                val data = resp?.data
                // An empty body parses to null, and a success code with null data also counts as a
                // failure.
                if (resp == null || !resp.isSuccess() || data == null) return fail("$url: ${resp?.code} ${resp?.msg}")
                main.post { onRespSuccessData(data) }
            }
        } catch (e: Exception) {
            fail("$url: $e")
        }
    }

    private fun fail(msg: String) {
        Log.w("Callback2D", msg)
        main.post { onFailure(msg) }
    }

    companion object {
        private val gson = Gson()
        private val main by lazy { Handler(Looper.getMainLooper()) }
    }
}
