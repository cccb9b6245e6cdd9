/*
 * Resets the stored password for an account, using a new password typed twice. A text watcher on
 * all three fields enables next only while they pass a light presence check. The next click runs
 * resetPassword, which applies stricter length and match rules before writing a User through the
 * UserDatabase DAO's update and finishing. When a check fails, the screen stays open and shows one
 * shared message, whichever check failed.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.User
import com.example.heijingguxun.model.UserDatabase
import com.songbai.apparms.utils.ToastUtil

class BtResetPwdFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btresetpwd, container ,false)
    }

    /**
     * Relies on the view already existing, because requireView() is called here and inside the
     * watcher.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener (this)

        // "next" is enabled only when the account is longer than 10 characters and both password fields are filled
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only checks that the fields are filled, not the length or equality rules in
            // resetPassword. So next can be enabled for input that resetPassword still rejects,
            // for example "abc" typed in both password fields.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val btn = requireView().findViewById<TextView>(R.id.next)

                val account = requireView().findViewById<EditText>(R.id.account).text.toString().length > 10
                val password1 = requireView().findViewById<EditText>(R.id.newPassword).text.toString().trim().isNotBlank()

                val password2 = requireView().findViewById<EditText>(R.id.confirmPwd).text.toString().trim().isNotBlank()

                btn.isEnabled = account && password1 && password2

            }

        }
        // One watcher serves all three fields, so any edit re-evaluates the whole form.
        requireView().findViewById<EditText>(R.id.account).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.newPassword).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.confirmPwd).addTextChangedListener(textWatcher)
    }


    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.next -> {
                resetPassword()

            }
        }
    }

    /**
     * Reads the fields at click time rather than caching them, so it always works on the latest
     * text.
     */
    private fun resetPassword() {
        val account = requireView().findViewById<EditText>(R.id.account).text.toString().trim()

        val password1 = requireView().findViewById<EditText>(R.id.newPassword)

        // both passwords must be longer than 5 characters and match after trimming
        if (password1.text.length > 5 && requireView().findViewById<EditText>(R.id.confirmPwd).text.length > 5) {
            // Length is checked on the raw text but equality on the trimmed text. So "abcdef" and
            // "abcdef " both pass, while "abc" fails the length check before any comparison.
            if (password1.text.toString().trim() == requireView().findViewById<EditText>(R.id.confirmPwd).text.toString().trim()) {

                // Builds a fresh User whose name and phone are both the trimmed account, with the
                // trimmed confirmation password, and passes it to update without reading any
                // existing record first.
                UserDatabase.getInstanceAllowMain(requireContext()).getUserDao().update(User(name = account, phone = account,
                        pwd = requireView().findViewById<EditText>(R.id.confirmPwd).text.toString().trim()))
                ToastUtil.showToast("修改成功")
                // Closes the screen only after a successful update; the error branches leave it
                // open so the input can be corrected.
                finish()

            } else {
                // A mismatch shows the same message as the length failure below, so the user is
                // not told which check failed.
                ToastUtil.showToast("请正确填写信息")
            }
        }else{
            ToastUtil.showToast("请正确填写信息")
        }
    }


}
