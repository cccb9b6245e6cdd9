/*
 * Base activity supplying a per-class log tag, permission explanation and rejection dialogs fed by
 * a GPermission callback, HTTP client setup with a persistent cookie jar, and touch handling that
 * hides the soft keyboard when a tap leaves a focused field. onCreate runs neither initHttp nor
 * initPermissionGlobalConfigCallback; subclasses call them. The keyboard logic carries state from
 * the down to the up event of one gesture through two fields.
 */
package com.example.heijingguxun.base

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.example.heijingguxun.R
import com.songbai.apparms.KeyBoardUtils
import com.songbai.apparms.TranslucentActivity
import com.songbai.apparms.utils.AppInfo
import com.songbai.network.HttpHelper
import com.songbai.network.persistentcookiejar.PersistentCookieJar
import com.songbai.network.persistentcookiejar.cache.SetCookieCache
import com.songbai.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.songbai.permission.GPermission
import com.songbai.permission.Permission
import com.songbai.permission.PermissionCallback
import com.songbai.permission.PermissionGlobalConfigCallback

open class BaseActivity : TranslucentActivity() {
    /**
     * The view focused at the last ACTION_DOWN; closeKeyboard is given this view on the matching
     * ACTION_UP.
     */
    private var mLastFocusView: View? = null
    /**
     * Set on ACTION_DOWN when the keyboard should go, cleared on ACTION_UP or ACTION_CANCEL so one
     * gesture does not leak into the next.
     */
    private var mShouldHideInputMethod = false
    protected var TAG = "" //日志输出标志

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the runtime class, so each subclass logs under its own simple name; TAG stays empty
        // until this runs.
        TAG = this.javaClass.simpleName

    }

    /**
     * 初始化全局控制回调
     */
    fun initPermissionGlobalConfigCallback() {
        // Registers a handler with GPermission whose two callbacks forward to the overridable
        // dialog methods below.
        GPermission.init(object : PermissionGlobalConfigCallback {
            override fun shouldShowRational(permissions: Array<out String>, ration: IntArray) {
                showRationaleDialog(permissions, ration)
            }

            override fun onPermissionReject(permissions: Array<out String>, reject: IntArray) {
                showRejectDialog(permissions, reject)
            }

        })
    }
    /**
     * 权限未允许的提示框
     */
    protected open fun showRationaleDialog(permissions: Array<out String>, ration: IntArray) {
        val dialog = AlertDialog.Builder(this@BaseActivity)
            .setTitle(getString(R.string.need_permissions))
            .setMessage(permissionDesc(permissions))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                GPermission.with(this@BaseActivity)
                    .permission(permissions)
                    .callback(object : PermissionCallback {
                        override fun onPermissionGranted() {

                        }

                        override fun onPermissionReject(permissions: Array<out String>) {

                        }

                        override fun shouldShowRational(permissions: Array<String>) {

                        }
                    })
                    .request()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
        // Buttons exist only once show() has built the dialog, so colors are set afterwards; the
        // null negative listener just dismisses.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this@BaseActivity, R.color.colorPrimary))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(this@BaseActivity, R.color.textColorAssist)
            )
    }

    /**
     * 拒绝权限提示框
     */
    protected open fun showRejectDialog(permissions: Array<out String>, reject: IntArray) {
        Log.i(TAG, "onPermissionsDenied:${permissions.contentToString()}")
        val dialog = AlertDialog.Builder(this@BaseActivity)
            .setTitle(getString(R.string.need_permissions))
            .setMessage(permissionDesc(permissions))
            .setPositiveButton(getString(R.string.go_to_settings)) { dialog, _ ->
                startActivity(appDetailSettingIntent)
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.cancel), null).show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this@BaseActivity, R.color.colorPrimary))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(this@BaseActivity, R.color.textColorAssist)
            )
    }

    /**
     * 获取应用详情页面intent
     */
    val appDetailSettingIntent: Intent
        get() {
            // Builds a fresh intent on each access, opening the settings page for this app's own
            // package through a package: URI.
            val localIntent = Intent()
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", packageName, null)
            return localIntent
        }

    protected fun permissionDesc(permissions: Array<out String>): StringBuilder {
        val pm = packageManager
        val content = StringBuilder()
        // Each permission becomes one line: a dash plus its localized label when the package
        // manager knows it, otherwise the bare name, so an unknown android.permission.FOO gives
        // FOO with no dash. An empty array gives an empty message.
        permissions.forEach { permission ->
            try {
                val permissionInfo = pm.getPermissionInfo(permission, 0)
                content.append("-").append(getString(permissionInfo.labelRes))
                    .append("\n")
            } catch (e: PackageManager.NameNotFoundException) {
                content.append(permission.replace("android.permission.", ""))
                    .append("\n")
            }
        }
        return content
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            mLastFocusView = currentFocus
            // KeyBoardUtils decides from the focused view and touch position whether to hide;
            // focus is cleared before the event reaches children.
            if (KeyBoardUtils.isShouldHideKeyboard(mLastFocusView, ev)) {
                mShouldHideInputMethod = true
                mLastFocusView!!.clearFocus()
            }
            return super.dispatchTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_UP) {
            val focus = currentFocus
            //如果当前有焦点的控件是个editText，则不隐藏输入法
            if (mShouldHideInputMethod && focus !is EditText) {
                mLastFocusView?.let {
                    KeyBoardUtils.closeKeyboard(baseContext, it)
                }
                mShouldHideInputMethod = false
            }
            return super.dispatchTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_CANCEL) {
            mShouldHideInputMethod = false
            return super.dispatchTouchEvent(ev)
        } else {
            // For other actions this matches what Activity.dispatchTouchEvent does for non-down
            // events: offer the event to the window, then to onTouchEvent.
            if (window.superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
                return true
            }
        }
        return false
    }

    @Permission(
        permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE]
    )
    protected fun initHttp() {
        // Cookies are held in memory and persisted to shared preferences, responses may be cached
        // in the app cache directory, and a User-Agent header from AppInfo is added.
        val builder = HttpHelper.Builder()
            .cookieJar(
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(applicationContext)
                )
            )
            .cacheDir(applicationContext.cacheDir)
        HttpHelper.init(
            builder.addHead(
                "User-Agent", AppInfo.getUserAgent(applicationContext)
            ).build()
        )
    }



    companion object {
        const val LOGOUT = "com.songbai.whitecard.logout"
        const val ACTION_TOKEN_EXPIRED = "com.songbai.whitecard.token_expired"
        const val TIME_OUT = "com.songbai.whitecard.time_out"
        /**
         * BaseFragment.onActivityResult matches this code to refresh after a successful login.
         */
        const val REQ_CODE_LOGIN = 808
    }
}
