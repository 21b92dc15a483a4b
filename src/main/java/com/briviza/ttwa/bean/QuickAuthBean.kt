package com.briviza.ttwa.bean

/**
 * 一键登录认证回调
 *
 */
data class QuickAuthBean(
    var code: String?,
    var requestId: String?,
    var message: String?,

    var getMobileResultDTO: MobileResultBean?
)
