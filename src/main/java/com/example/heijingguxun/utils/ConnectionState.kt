/*
 * A process-wide singleton that reports whether the device has a connected active network.
 */
package com.example.heijingguxun.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Reads the system's connectivity state.
 */
class ConnectionState private constructor() {

    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network this is null, and the null-safe comparison turns that
        // into false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val instance = ConnectionState()

        fun getInstance(): ConnectionState = instance
    }
}
