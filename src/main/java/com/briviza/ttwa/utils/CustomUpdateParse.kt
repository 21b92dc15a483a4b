/*
 * Turns the server's version-check response into the update library's UpdateEntity. The parser
 * declares itself asynchronous and does all its work in the callback overload. That overload reads
 * the JSON as a BaseResponse and takes the version payload from message, or decrypts it from
 * content; when state is not 200 it posts a LoadNetFailEvent on EventBus instead. A remote version
 * that is not newer than the installed version code produces an entity with no update.
 */
package com.briviza.ttwa.utils

import android.content.Context
import com.google.gson.Gson
import com.briviza.ttwa.base.BaseResponse
import com.briviza.ttwa.bean.VersionBean
import com.briviza.ttwa.eventbus.LoadNetFailEvent
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser
import com.xuexiang.xupdate.utils.UpdateUtils
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.utils.GsonUtil
import java.lang.reflect.Type

/** update的自定解析器
 */
class CustomUpdateParse(val context: Context) : IUpdateParser {
    /**
     * Marks parsing as asynchronous; results are delivered only through the callback overload
     * below.
     */
    override fun isAsyncParser(): Boolean {
        return true
    }

    override fun parseJson(json: String?): UpdateEntity? {
        return null
    }

    override fun parseJson(json: String?, callback: IUpdateParseCallback?) {
        // Null or blank input reports a null result rather than a no-update entity.
        if (json.isNullOrBlank()) {
            callback?.onParseResult(null)
        } else {
            var update: VersionBean? = null
            // Gson returns null for input that is the JSON literal null, while malformed JSON
            // throws, and this method does not catch that exception.
            val baseRsp = Gson().fromJson(json, BaseResponse::class.java)
            if (baseRsp != null) {
                val type: Type = VersionBean::class.java
                // Missing fields default to state 0, an empty message and empty content, so a
                // response without a state is treated as a failure and posts LoadNetFailEvent(0).
                val state = baseRsp.state ?: 0
                val message = baseRsp.message ?: ""
                val content = baseRsp.content ?: ""
                if (state == 200) {
                    if (content.isBlank()) {
                        // In plain mode the version JSON sits in message; if parsing fails the
                        // result is null, which falls through to "no update".
                        update = runCatching { GsonUtil.fromJson<VersionBean>(message, type) }.getOrNull()
                    } else {
                        // 响应内容为加密数据，先解密再解析
                        val decrypted: String? = try {
                            // Decryption errors become null, and the literal string "null" is also
                            // treated as having no payload.
                            AESCipher.aesDecryptString(content)
                        } catch (e: Exception) {
                            null
                        }
                        if (!decrypted.isNullOrBlank() && decrypted != "null") {
                            // Unlike the message path, this parse is not wrapped, so malformed
                            // decrypted JSON throws out of parseJson.
                            update = GsonUtil.fromJson<VersionBean>(decrypted, type)
                        }
                    }
                } else {
                    EventBus.getDefault().post(LoadNetFailEvent(state))
                }
                // A failed state, an empty payload or an unparseable message all end as an entity
                // with isHasUpdate false, not as a null result.
                if (update == null) {
                    val updateEntity = UpdateEntity()
                    updateEntity.isHasUpdate = false
                    callback?.onParseResult(updateEntity)
                } else {
                    val updateEntity = UpdateEntity()
                    // Compares integer version codes: a server code of 12 against an installed 12
                    // means no update, while 13 means an update. Only force == 1 makes the update
                    // mandatory.
                    if (update.version_num <= UpdateUtils.getVersionCode(context)) {
                        //没有更新
                        updateEntity.isHasUpdate = false
                        callback?.onParseResult(updateEntity)
                    } else {
                        updateEntity.isHasUpdate = true
                        updateEntity.isForce = update.force == 1
                        updateEntity.updateContent = update.content
                        updateEntity.versionCode = update.version_num
                        updateEntity.versionName = update.name
                        updateEntity.downloadUrl = update.url
                        callback?.onParseResult(updateEntity)
                    }
                }
            } else {
                callback?.onParseResult(null)
            }
        }
    }

}
