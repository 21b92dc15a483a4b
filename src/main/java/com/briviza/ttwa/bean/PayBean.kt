package com.briviza.ttwa.bean

/**
 *  Description: 创建支付订单的bean
 */
data class PayBean(
    var appid: String?,
    var sign: String?,
    var partnerid: String?,
    var prepayid: String?,
    var noncestr: String?,
    var timestamp: String?
)
