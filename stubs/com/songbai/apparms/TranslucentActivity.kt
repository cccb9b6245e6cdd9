// Stand-in for the maker's apparms library (not served by any registry): the AppCompat base activity.
package com.songbai.apparms

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

open class TranslucentActivity : AppCompatActivity() {
    @Suppress("DEPRECATION")
    fun translucentStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
