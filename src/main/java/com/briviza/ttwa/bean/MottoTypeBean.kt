/*
 * Nestable category record; list holds child entries of this same type.
 */
package com.briviza.ttwa.bean

data class MottoTypeBean(
    var name: String? ="",
    var id: String? = "",
    var level: Int? = 0,
    var selected :Boolean?=false,
    var list :List<MottoTypeBean>? = null
)
