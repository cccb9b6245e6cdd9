package com.example.heijingguxun.model

/**
 * A video feed answer: `{"data": [...], "message": "", "success": true}`.
 */
class videoData {
    var data: List<DataBean>? = null
    var message: String? = null
    var success: Boolean = false

    class DataBean {
        var title: String? = null
        var url: String? = null
        var img_thum_url: String? = null
    }
}
