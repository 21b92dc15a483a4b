package com.briviza.ttwa.bean

/**
 * version_num is compared with the installed version code; force == 1 makes the update mandatory.
 */
data class VersionBean(
    var version_num: Int,
    var force: Int?,
    var content: String?,
    var name: String?,
    var url: String?
)
