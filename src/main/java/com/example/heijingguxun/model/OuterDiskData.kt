package com.example.heijingguxun.model

/**
 * One video entry: thumbnail URL, title, time text and the URL of the video itself.
 */
data class OuterDiskData(
    var imageUrl: String,
    var title: String,
    var time: String,
    var infoUrl: String
)
