/*
 * Holds one discover entry; alias and icon default to empty strings when omitted.
 */
package com.briviza.ttwa.bean

data class DiscoverBean(
    var name:String?,
    var intro:String?,
    var des:Int?,
    var alias:String?="",
    var icon:String? = ""
) {
}
