/*
 * Signs a user in by looking up the typed phone in the local user table and comparing the stored
 * password. onCreate adds a default account if it is missing, sets up two text watchers that
 * control the next button, and sends all four buttons to onClick. The register and reset-password
 * screens are opened through UniqueActivity with request code 12312. onActivityResult closes this
 * screen when one of them returns success. A successful login stores the phone in EPreference and
 * finishes.
 */
package com.example.heijingguxun.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.User
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.ui.fragment.BtRegisterFragment
import com.example.heijingguxun.ui.fragment.BtResetPwdFragment
import com.example.heijingguxun.utils.EPreference

import kotlinx.android.synthetic.main.activity_btlogin.*

class LoginActivity : BaseActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.back -> finish()
            // Register and reset-password share request code 12312, so onActivityResult cannot
            // tell which one returned. A success from either one closes the login screen.
            v?.id == R.id.register -> UniqueActivity.launcher(this, BtRegisterFragment::class.java).execute(12312)
            v?.id == R.id.forgetPsd -> UniqueActivity.launcher(this, BtResetPwdFragment::class.java).execute(12312)
            v?.id == R.id.next -> {
                val phone = account.text.toString().trim()
                // The lookup runs synchronously inside the click handler, so the result is ready
                // for the checks below.
                val userDao = UserDatabase.getInstanceAllowMain(this).getUserDao()

                val user = userDao.getUserByPhone(phone)
                // The let block always ends in Unit, never null. So the elvis branch runs only
                // when no user matches the phone.
                user?.let {
                    // Both the stored-password check and the phone lookup use trimmed input. The
                    // button-enabling rule measures the untrimmed account text.
                    if (it.pwd == password.text.toString().trim()) {
                        EPreference.get().phone = phone
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else
                        Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show()
                } ?: Toast.makeText(this, "尚未注册", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12312) {
            // A missing intent or a missing "success" extra (default false) leaves this screen
            // open.
            if (data != null && data.getBooleanExtra("success", false))
                finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_btlogin)

        // Seed a default account if it is not stored yet
        UserDatabase.getInstanceAllowMain(this).getUserDao().apply {
            // Checking first keeps repeated launches from inserting the same phone again.
            if (getUserByPhone("17812345678") == null)
                insert(User("17812345678", "17812345678", "123456"))
        }

        translucentStatusBar()

        account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Requires more than 10 characters, so an 11-character phone gives 11 > 10 and
                // enables the button, while 10 characters keeps it off. Both watchers run the same
                // rule because a change in either field must recheck both.
                val length = account.text.toString().length > 10
                val pwdState = !password.text.toString().trim().isBlank()
                next.isEnabled = length && pwdState
            }

        })
        password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = account.text.toString().length > 10
                val pwdState = !password.text.toString().trim().isBlank()
                next.isEnabled = length && pwdState
            }

        })
        back.setOnClickListener(this)
        register.setOnClickListener(this)
        forgetPsd.setOnClickListener(this)
        next.setOnClickListener(this)

    }
}
