package com.example.heijingguxun.model

/**
 * One book: cover image URL, author, title, and the author and content introductions.
 */
data class LearnData(
    var imageUrl: String,
    var author: String,
    var title: String,
    var authorInfo: String,
    var contentInfo: String
)
