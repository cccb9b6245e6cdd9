/*
 * Shows one book's details, all taken from intent extras read once in onCreate. The title, author,
 * author info and content info go straight into TextViews, with the author shown after a fixed
 * label. Glide loads the cover from the bookImage extra into the ImageView.
 */
package com.example.heijingguxun.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.heijingguxun.R
import com.example.heijingguxun.base.BaseActivity
import android.os.Bundle

class LearnInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_info)
        initData()
    }

    private fun initData() {
        val title = intent.getStringExtra("title")
        val author = intent.getStringExtra("author")
        val bookImage = intent.getStringExtra("bookImage")
        val authorInfo = intent.getStringExtra("authorInfo")
        val contentInfo = intent.getStringExtra("contentInfo")
        findViewById<TextView>(R.id.text_title).text = title
        findViewById<TextView>(R.id.text_author).text = "作者：" + author
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(bookImage).into(findViewById<ImageView>(R.id.bookImage))
        findViewById<TextView>(R.id.text_authorInfo).text = authorInfo
        findViewById<TextView>(R.id.text_contentInfo).text = contentInfo

    }
}
