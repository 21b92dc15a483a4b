package com.briviza.ttwa.bean

/**
 * The signed-in user as the server sends it; every field is nullable.
 */
data class UserBean(
    var id: String?,
    var nickname: String?,
    var head_img: String?,
    var intro: String?,
    var level: Int?,
    var vip_end_time: String?,
    var token: String?,
    var device_id: String?
)
