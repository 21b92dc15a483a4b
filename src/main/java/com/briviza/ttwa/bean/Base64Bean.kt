/*
 * Wraps one image as a Base64 string, defaulting to an empty string.
 */
package com.briviza.ttwa.bean

data class Base64Bean(
    var imageBase64: String? = ""
)
