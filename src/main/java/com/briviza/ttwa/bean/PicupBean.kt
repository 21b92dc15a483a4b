package com.briviza.ttwa.bean

/**
 * 上传文件返回结果
 */
data class PicupBean(
    var code: Int? = 0,
    var msg: String? = "",
    var time: Long? = 0,
    var data: Base64Bean?
)
