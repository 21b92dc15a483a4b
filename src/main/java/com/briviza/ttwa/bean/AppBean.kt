/*
 * Describes one app by intro, icon, name and url, each nullable.
 */
package com.briviza.ttwa.bean

data class AppBean(
    var intro: String?,
    var icon: String?,
    var name: String?,
    var url: String?
)
