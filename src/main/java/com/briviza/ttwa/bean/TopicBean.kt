package com.briviza.ttwa.bean

/**
 * An album (topic, marketing or holiday entry); every field is nullable.
 */
data class TopicBean(
    var id: String?,
    var name: String?,
    var img: String?,
    var intro: String?,
    var app_url: String?,
    var week: String?,
    var friend_time: String?,
    var countdown: String?,
    var type: Int?
)
