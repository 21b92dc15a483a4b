/*
 * Holds a device record's versions, channel, OS, level and timestamps as nullable fields. As a
 * plain class it compares by identity, and its toString prints all nine fields.
 */
package com.briviza.ttwa.bean

class DeviceBean(
    var ios_version: Int?,
    var update_time: String?,
    var code: String?,
    var os: String?,
    var level: Int?,
    var android_channel: String?,
    var android_version: Int?,
    var id: String?,
    var add_time: String?,
) {
    override fun toString(): String {
        return "DeviceBean(ios_version=$ios_version, update_time=$update_time, code=$code, os=$os, level=$level, android_channel=$android_channel, android_version=$android_version, id=$id, add_time=$add_time)"
    }
}
