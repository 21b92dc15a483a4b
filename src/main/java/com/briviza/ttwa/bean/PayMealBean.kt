/*
 * Describes one entry whose price is a String; selected defaults to false.
 */
package com.briviza.ttwa.bean

data class PayMealBean(
    var iap_alias: String?,
    var label: String?,
    var sort: Int?,
    var price: String?,
    var name: String?,
    var pay_type:Int?,
    var id: String?,
    var selected: Boolean? = false)
