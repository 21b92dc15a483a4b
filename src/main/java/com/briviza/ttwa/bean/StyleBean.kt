/*
 * One style entry, where only selected has a non-null default, false.
 */
package com.briviza.ttwa.bean

data class StyleBean(
    var img: String?,
    var level: Int?,
    var name: String?,
    var id: String?,
    var sort: Int?,
    var selected: Boolean = false,
)
