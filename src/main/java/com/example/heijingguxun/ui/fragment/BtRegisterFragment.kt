/*
 * Registers a new local account from an account field and a password field. Once the view exists,
 * one shared text watcher keeps the next button's enabled state in step with both fields. A next
 * click stores a User built from those fields through UserDatabase, records the account in
 * EPreference, sets an Activity result and finishes. The back button just finishes.
 */
package com.example.heijingguxun.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.User
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.TranslucentActivity

class BtRegisterFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btregister, container ,false)
    }

    /**
     * Uses requireView() throughout, so it depends on onCreateView having already returned the
     * inflated layout.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        (activity as? TranslucentActivity)?.translucentStatusBar()
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener (this)

        // "next" is enabled only when the account is longer than 10 characters and a password is entered
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Both fields are re-read on every edit, so the result does not depend on which field
            // changed. For example, a 10-character account keeps next disabled, while an
            // 11-character account with password "a" enables it. A password made only of spaces
            // keeps it disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val btn = requireView().findViewById<TextView>(R.id.next)

                val account = requireView().findViewById<EditText>(R.id.account).text.toString().length > 10
                val password = requireView().findViewById<EditText>(R.id.password).text.toString().trim().isNotBlank()
                btn.isEnabled = account && password

            }

        }
        // The same watcher instance is attached to both fields.
        requireView().findViewById<EditText>(R.id.account).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.password).addTextChangedListener(textWatcher)
    }


    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.next -> {
                val account = requireView().findViewById<EditText>(R.id.account).text.toString().trim()

                // The trimmed account text is stored as both name and phone, and the password is
                // trimmed before it is stored.
                UserDatabase.getInstanceAllowMain(requireContext()).getUserDao().insert(User(name = account, phone = account, pwd = requireView().findViewById<EditText>(R.id.password).text.toString().trim()))

                // Remembers the registered account as the phone value in EPreference so later
                // screens can read it.
                EPreference.get().phone = account

                Toast.makeText(requireContext(), "注册成功", Toast.LENGTH_SHORT).show()

                val intent = Intent()

                intent.putExtra("success", true)
                // Gives the caller result code 12313 with the extra success=true before finish()
                // closes the screen.
                setResult(12313, intent)

                finish()
            }
        }
    }
}
