/*
 * Supplies the custom view for a SmartDialog confirmation dialog: a title, a hint message, cancel
 * and confirm buttons and a slot for extra content. Each setter stores its value in a field and
 * also applies it to the view when that view exists. Before onInitView runs, the views are null,
 * so only the fields change, and onInitView posts a replay of all stored values onto the root
 * view. A cancel click calls the cancel listener, or dismisses the dialog when there is none. A
 * confirm click only calls its listener and never dismisses.
 */
package com.example.heijingguxun.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.example.heijingguxun.R
import com.songbai.apparms.widget.dialog.SmartDialog

class EMessageConfirmController(var context: Context) : SmartDialog.BaseCustomViewController() {

    private var cancel: TextView? = null
    private var hintMsg: TextView? = null
    private var title: TextView? = null
    private var confirm: TextView? = null
    var contentContainer: FrameLayout? = null

    private var onCancelClickListener: OnCancelClickListener? = null
    private var onConfirmClickListener: OnConfirmClickListener? = null
    private var titleText = ""
    private var cancelText = ""
    private var hint = ""
    /**
     * Defaults to false, so the cancel button stays hidden, even when cancel text has been set,
     * until cancelVisible(true) is called.
     */
    private var cancelVisible: Boolean = false
    private var confirmText = ""
    private var confirmEnable: Boolean = true

    override fun onCreateView(): View {
        return LayoutInflater.from(context).inflate(R.layout.btmessage_comifrm_dialog, null)
    }

    override fun onInitView(root: View, dialog: SmartDialog) {
        cancel = root.findViewById(R.id.cancel)
        hintMsg = root.findViewById(R.id.hintMsg)
        title = root.findViewById(R.id.title)
        confirm = root.findViewById(R.id.confirm)
        // When a listener is set, closing the dialog is left to it; the dialog is dismissed only
        // when there is no listener.
        cancel?.setOnClickListener {
            onCancelClickListener?.onCancel(dialog)
            if (onCancelClickListener == null) {
                dialog.dismiss()
            }
        }
        // With no confirm listener, a click does nothing and the dialog stays open.
        root.findViewById<TextView>(R.id.confirm).setOnClickListener { onConfirmClickListener?.onConfirm(dialog) }
        contentContainer = root.findViewById(R.id.contentContainer)

        // Apply the values that were set before the views existed
        root.post {
            // Order matters: cancelText's visibility check reads cancelVisible.
            cancelVisible(cancelVisible)
            cancelText(cancelText)
            hintMsg(hint)
            confirmEnable(confirmEnable)
            titleText(titleText)

            confirmText(confirmText)
        }
    }

    fun setPositive(
            confirmText: String,
            onConfirmClickListener: OnConfirmClickListener
    ): EMessageConfirmController {
        this.confirmText = confirmText
        confirmText(confirmText)
        this.onConfirmClickListener = onConfirmClickListener
        return this
    }

    /**
     * Unlike the two-argument form, this only stores the text. It therefore reaches the button
     * only through the replay in onInitView, and a call made afterwards leaves the visible label
     * unchanged.
     */
    fun setPositive(
            confirmText: String
    ): EMessageConfirmController {
        this.confirmText = confirmText
        return this
    }

    fun setNegative(
            cancelText: String,
            onCancelClickListener: OnCancelClickListener
    ): EMessageConfirmController {
        this.cancelText = cancelText
        cancelText(cancelText)
        this.onCancelClickListener = onCancelClickListener
        return this
    }

    fun setNegative(
            cancelText: String
    ): EMessageConfirmController {
        this.cancelText = cancelText
        return this
    }

    /**
     * Before onInitView, the container is null and the view is neither added nor kept for later,
     * so this must be called after the dialog's views exist.
     */
    fun setContentView(view: View): EMessageConfirmController {
        if (contentContainer != null) {
            contentContainer!!.removeAllViews()
            view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            contentContainer!!.addView(view)
        }
        return this
    }


    interface OnCancelClickListener {
        fun onCancel(dialog: SmartDialog)
    }

    interface OnConfirmClickListener {
        fun onConfirm(dialog: SmartDialog)
    }

    /**
     * This sets visibility without checking the text; the replay then calls cancelText, which
     * hides the button again if the text is blank.
     */
    fun cancelVisible(visible: Boolean): EMessageConfirmController {
        this.cancelVisible = visible
        cancel?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun titleText(titleText: String): EMessageConfirmController {
        this.titleText = titleText
        title?.let {
            it.text = titleText
            // A blank title hides the view; for example, titleText("  ") leaves the title GONE.
            it.visibility = if (titleText.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        return this
    }

    fun confirmText(confirmText: String): EMessageConfirmController {
        this.confirmText = confirmText
        confirm?.text = confirmText
        return this
    }

    fun cancelText(cancelText: String): EMessageConfirmController {
        this.cancelText = cancelText
        cancel?.let {
            it.text = cancelText
            // Both conditions must pass to show the button; for example, cancelText("Cancel")
            // while cancelVisible is false still leaves it GONE.
            it.visibility = if (cancelText.isNullOrBlank() || !cancelVisible) View.GONE else View.VISIBLE
        }
        return this
    }

    fun hintMsg(msg: String): EMessageConfirmController {
        this.hint = msg
        hintMsg?.let {
            it.text = msg
            // An empty or blank message hides the hint line instead of leaving an empty gap.
            it.visibility = if (msg.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        return this
    }

    fun confirmEnable(enable: Boolean): EMessageConfirmController {
        this.confirmEnable = enable
        confirm?.let {
            it.isEnabled = enable
        }
        return this
    }
}
