/*
 * Wraps a single nullable mobile string returned as one result.
 */
package com.briviza.ttwa.bean

data class MobileResultBean(
        var mobile:String?
)
