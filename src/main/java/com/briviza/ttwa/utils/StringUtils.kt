package com.briviza.ttwa.utils

import android.content.Context
import android.content.pm.PackageManager
import com.briviza.ttwa.MyApplication
import java.net.URLEncoder
import rxhttp.wrapper.utils.GsonUtil

object StringUtils {

    @JvmStatic
    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()

    /**
     * huawei, xiaomi, oppo, vivo, tencent...: the saved app channel, else the manifest meta-data
     * CHANNEL, else null.
     */
    @JvmStatic
    fun getChannelName(ctx: Context): String? {
        Preferences.getAppChannel(ctx).takeUnless { it.isNullOrEmpty() }?.let { return it }
        return try {
            ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** key1=value1&key2=value2, url-encoded, null values left out. */
    @JvmStatic
    fun getWebParamsStr(map: Map<String, String?>): String =
        map.filterValues { it != null }.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }

    /** The common params as a query string of their own: ?token=...&device_id=... */
    @JvmStatic
    fun getWebParamsStr(): String = "?" + getWebParamsStr(getRequestHeaderMap(MyApplication.context))

    /** The common params: sent as headers on every API request, and as query params to in-app web pages. */
    @JvmStatic
    fun getRequestHeaderMap(ctx: Context): Map<String, String> = linkedMapOf(
        "token" to (Preferences.getToken(ctx) ?: ""),
        "device_id" to (Preferences.getDeviceId(ctx) ?: ""),
    )

    /** 12.50 -> 12.5, 12.00 -> 12 */
    @JvmStatic
    fun subZeroAndDot(s: String?): String {
        if (s.isNullOrEmpty()) return ""
        return if (s.contains('.')) s.trimEnd('0').trimEnd('.') else s
    }

    @JvmStatic
    fun getVersionName(ctx: Context?): String = try {
        ctx?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** The request body's params: one entry, data = AES of the JSON object of [map] (see AESCipher). */
    @JvmStatic
    fun getAesEncodeStr(ctx: Context, map: Map<String, *>): Map<String, String> =
        mapOf("data" to AESCipher.aesEncryptString(GsonUtil.toJson(map)))
}
