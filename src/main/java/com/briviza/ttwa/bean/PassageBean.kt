/*
 * Mutable passage record; nullable fields default to empty strings or zero.
 */
package com.briviza.ttwa.bean

data class PassageBean(
     var level :Int?=0,
     var id :String? ="",
     var align :String?="",
     var content :String?="",
     var collect :Int?=0
)
