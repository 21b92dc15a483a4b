package com.briviza.ttwa.bean

/**
 * Both fields are nullable and have no defaults, so each must be passed.
 */
data class ShareBean(
    var text: String?,
    var url: String?,
)
