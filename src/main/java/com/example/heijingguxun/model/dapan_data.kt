package com.example.heijingguxun.model

/**
 * One news list entry: the article URL (content), its date text and its title.
 */
data class dapan_data(
    var content: String,
    var date: String,
    var title: String
)
