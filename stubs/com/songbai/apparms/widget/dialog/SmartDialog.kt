// Stand-in for the maker's apparms library (not served by any registry): one AlertDialog kept per activity,
// showing a message or the view of a custom controller.
package com.songbai.apparms.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class SmartDialog private constructor(activity: Activity) {
    private val activityRef = WeakReference(activity)
    private var message: CharSequence? = null
    private var controller: BaseCustomViewController? = null
    private var cancelableOnTouchOutside = true
    private var dialog: AlertDialog? = null

    fun setCancelableOnTouchOutside(cancelable: Boolean): SmartDialog = apply {
        cancelableOnTouchOutside = cancelable
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    fun setCustomViewController(controller: BaseCustomViewController): SmartDialog = apply { this.controller = controller }

    /** Builds and shows the dialog; a controller's onInitView runs before this returns. */
    fun show() {
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return
        dialog?.dismiss()
        val builder = AlertDialog.Builder(activity)
        val c = controller
        val view = c?.onCreateView()
        if (view != null) builder.setView(view) else builder.setMessage(message)
        val d = builder.create()
        d.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        dialog = d
        if (view != null) c?.onInitView(view, this)
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    abstract class BaseCustomViewController {
        abstract fun onCreateView(): View
        abstract fun onInitView(root: View, dialog: SmartDialog)
    }

    companion object {
        private val dialogs = WeakHashMap<Activity, SmartDialog>()

        @JvmStatic
        fun solo(activity: Activity): SmartDialog = dialogs.getOrPut(activity) { SmartDialog(activity) }

        /** The activity's dialog, now showing [message] instead of any custom view. */
        @JvmStatic
        fun solo(activity: Activity, message: CharSequence): SmartDialog =
            solo(activity).apply { this.message = message; controller = null }

        @JvmStatic
        fun dismiss(activity: Activity) {
            dialogs[activity]?.dismiss()
        }
    }
}
