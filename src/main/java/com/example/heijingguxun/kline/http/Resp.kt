package com.example.heijingguxun.kline.http

/** The market server's JSON envelope: code 200 means success. */
open class Resp<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    fun isSuccess() = code == 200
}
