/*
 * Holds four nullable strings with no defaults, so every one must be passed.
 */
package com.briviza.ttwa.bean

data class OssBean(
    var bucket: String?,
    var endpoint: String?,
    var filename: String?,
    var oss_view: String?
)
