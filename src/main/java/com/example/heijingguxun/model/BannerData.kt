package com.example.heijingguxun.model

/**
 * One banner slide for HomeBanner: the image's URI, e.g. an android.resource:// drawable.
 */
data class BannerData(val imageUri: String)
