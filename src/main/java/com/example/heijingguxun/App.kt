package com.example.heijingguxun

import android.app.Application
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.utils.Utils

/**
 * Gives the app context to the helpers that read it (Utils, ToastUtil) and to the preferences,
 * before any screen opens.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        EPreference.init(this)
    }
}
