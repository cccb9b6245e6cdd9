// Stand-in for the maker's apparms library (not served by any registry): app identity for the User-Agent.
package com.songbai.apparms.utils

import android.content.Context
import android.os.Build

object AppInfo {
    /** "<package>/<version> (Android <release>)". */
    fun getUserAgent(context: Context): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "${context.packageName}/${version ?: "1.0"} (Android ${Build.VERSION.RELEASE})"
    }
}
