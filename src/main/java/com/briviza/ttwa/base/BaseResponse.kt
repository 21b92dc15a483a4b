/*
 * Server reply envelope that CommonParse reads: status code, message, and encrypted content
 * string.
 */
package com.briviza.ttwa.base

data class BaseResponse(
    var state: Int?,
    var message: String?,
    var content: String?,
)
