// Stand-in for the maker's apparms library (not served by any registry): builds an Intent and starts an activity.
package com.songbai.apparms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

class Launcher private constructor(
    private val context: Context?,
    private val fragment: Fragment?,
    private val clazz: Class<*>
) {
    private val intent = Intent()

    fun putExtra(key: String, value: String?): Launcher = apply { intent.putExtra(key, value) }
    fun putExtra(key: String, value: Int): Launcher = apply { intent.putExtra(key, value) }
    fun putExtra(key: String, value: Boolean): Launcher = apply { intent.putExtra(key, value) }
    fun putExtra(key: String, value: Parcelable?): Launcher = apply { intent.putExtra(key, value) }
    fun putExtra(key: String, value: Serializable?): Launcher = apply { intent.putExtra(key, value) }

    fun execute() {
        if (fragment != null) {
            fragment.startActivity(intent.setClass(fragment.requireContext(), clazz))
        } else {
            val ctx = context!!
            intent.setClass(ctx, clazz)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    fun execute(requestCode: Int) {
        when {
            fragment != null -> fragment.startActivityForResult(intent.setClass(fragment.requireContext(), clazz), requestCode)
            context is Activity -> context.startActivityForResult(intent.setClass(context, clazz), requestCode)
            else -> execute()
        }
    }

    companion object {
        fun with(context: Context, clazz: Class<*>) = Launcher(context, null, clazz)
        fun with(fragment: Fragment, clazz: Class<*>) = Launcher(null, fragment, clazz)
    }
}
