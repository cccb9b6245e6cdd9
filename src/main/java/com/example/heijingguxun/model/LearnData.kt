package com.example.heijingguxun.model

/**
 * One book: cover image URL, author, title, and the author and content introductions.
 */
data class LearnData(
    var imagerUrl: String,
    var author: String,
    var title: String,
    var ahthorInfo: String,
    var contentInfo: String
)
