/*
 * Data class carrying five nullable, mutable values with generated equals and copy.
 */
package com.briviza.ttwa.bean

data class PhoneNumAuthBean (
    var code: String?,
    var msg: String?,
    var requestCode: Int?,
    var vendorName: String?,
    var token: String?
)
