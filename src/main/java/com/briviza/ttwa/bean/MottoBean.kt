/*
 * Mutable motto record; each field is nullable and defaults to empty or zero.
 */
package com.briviza.ttwa.bean

data class MottoBean(
    var id: String? ="",
    var collect_num: Int? = 0,
    var collect: Int? = 0,
    var source :String?="",
    var content :String?="",
    var share_num :Int?=0,
    var align :String?=""
)
