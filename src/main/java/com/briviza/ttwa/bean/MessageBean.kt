/*
 * Holds one message's title, content, read flag and times; update_time and id have no defaults.
 */
package com.briviza.ttwa.bean

data class MessageBean(
        var title: String? = "",
        var content:String? = "",
        var isread:Int = 0,
        var add_time:String? = "",
        var update_time:String?,
        var id:String?
)
