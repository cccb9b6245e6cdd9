/*
 * Detail screen that reads a title, a picture location and intro text from the launching Intent
 * and shows them. onCreate must set the layout before initData runs, because initData looks up
 * views inside it.
 */
package com.example.heijingguxun.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity
import com.songbai.apparms.widget.TitleBar

/**
 * 活钱盈详情
 *
 */
class HxHotMoneyInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hx_hot_money_info)
        initData()
    }

    private fun initData() {
        // Each extra is null if the launching Intent did not supply it.
        val title = intent.getStringExtra("title")
        val pic = intent.getStringExtra("pic")
        val intro = intent.getStringExtra("intro")
        val titleTv = findViewById<TitleBar>(R.id.text_title)
        titleTv.setTitle(title);
        val contentTv = findViewById<TextView>(R.id.text_content)
        contentTv.setText(intro)
        // Glide applies these options, rounding the loaded image's corners with a radius of 10
        // pixels before showing it.
        val options:RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(10));
        Glide.with(this)
                .load(pic)
                .apply(options)
                .into(findViewById<ImageView>(R.id.image))
    }

}
