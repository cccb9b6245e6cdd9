package com.example.heijingguxun.utils

import com.google.gson.Gson

/**
 * JSON to object, by Gson.
 */
object FAST {
    private val gson = Gson()

    fun <T> parseObject(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
