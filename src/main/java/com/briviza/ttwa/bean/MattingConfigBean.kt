/*
 * Holds a level, two image strings and a key, defaulting to 0 or empty.
 */
package com.briviza.ttwa.bean

data class MattingConfigBean(
        var level:Int? = 0,
        var img1:String? = "",
        var img2:String? = "",
        var picup_key:String? = ""
)
