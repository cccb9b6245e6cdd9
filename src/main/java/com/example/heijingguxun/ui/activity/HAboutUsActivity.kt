/*
 * Screen that only shows the static about-us layout, with no data loading or event handling.
 */
package com.example.heijingguxun.ui.activity

import android.os.Bundle

import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity

/**
 * 关于我们
 *
 */
class HAboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habout_us)

    }
}
