/*
 * Base fragment giving subclasses a class-named log tag, a typed view lookup, and a host-activity
 * restart after a successful login result.
 */
package com.example.heijingguxun.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    protected var TAG = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this.javaClass.simpleName
    }

    /**
     * requireView throws IllegalStateException before the view is created or after it is
     * destroyed.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BaseActivity.REQ_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                //重新登入刷新页面
                activity?.recreate()
            }
        }
    }
}
