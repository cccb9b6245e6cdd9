// Stand-in for the maker's apparms library (not served by any registry): soft keyboard helpers.
package com.songbai.apparms

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtils {
    /** True when [v] is an EditText and the touch lies outside it (window coordinates). */
    fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v !is EditText) return false
        val l = IntArray(2)
        v.getLocationInWindow(l)
        return event.x < l[0] || event.x > l[0] + v.width || event.y < l[1] || event.y > l[1] + v.height
    }

    fun closeKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
