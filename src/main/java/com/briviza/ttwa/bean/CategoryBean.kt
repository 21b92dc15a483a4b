/*
 * Holds one category's id, name, title, image and selected state, all defaulted.
 */
package com.briviza.ttwa.bean

data class CategoryBean(
    var id: String? = "",
    var name: String? = "",
    var title: String? = "",
    var img: String? = "",
    var selected: Boolean? = false
)
