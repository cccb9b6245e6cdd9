/*
 * Shows the risk notification layout. Its text is replaced with the risk_notification string
 * resource only when the "type" extra parses to 3. For any other number, the layout's own text
 * stays.
 */
package com.example.heijingguxun.ui.activity

import android.os.Bundle
import android.widget.TextView

import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity

class RiskNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_notification)

        initView()
    }

    private fun initView() {
        var type = intent.getStringExtra("type")
        if (Integer.parseInt(type) == 3) {
            val text_content = findViewById<TextView>(R.id.text_content)
            text_content.setText(R.string.risk_notification)
        }
    }
}
