package com.briviza.ttwa.utils

import java.io.File

object RootUtil {
    private val suPaths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su")

    /** A rooted device (an su binary present) is blocked. */
    @JvmStatic
    fun isBlocked(): Boolean = suPaths.any { File(it).exists() }
}
