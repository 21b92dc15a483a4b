/*
 * Pairs an error code and its description with a nullable integer state.
 */
package com.briviza.ttwa.bean

data class PayResultBean(
    var ERR_CODE: String?,
    var ERR_CODE_DES: String?,
    var state: Int?
)
