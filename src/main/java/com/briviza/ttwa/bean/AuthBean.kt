package com.briviza.ttwa.bean

/**
 * Answer of app/oss/sign: content.auth is the signature the OSS upload uses.
 */
data class AuthBean(var content: Content?) {
    data class Content(var auth: String?)
}
