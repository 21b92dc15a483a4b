/*
 * Describes a selectable style, built from either an image path or a color.
 */
package com.briviza.ttwa.bean

import android.graphics.Color

data class MottoStyleBean(
    var path: String? ="",
    var name :String?="",
    var id: String? = "",
    var pic: String? = "",
    var color :Int?=Color.WHITE,
    var selected :Boolean?=false

){
    /**
     * Uses pic as both path and pic, and sets color to null rather than white.
     */
    constructor(pic:String?,selected: Boolean=false):this(pic,"","",pic, null, selected)
    constructor(res :Int,selected: Boolean=false):this("", color = res, selected = selected)
}
