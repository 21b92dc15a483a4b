/*
 * Turns the server's update-check response into an xupdate UpdateEntity, delivering it through the
 * callback overload of parseJson. isAsyncParser returns true, and the single-argument overload
 * always returns null. The body is read as a BaseResponse. On state 200 the version data comes
 * from message or from AES-decrypted content; any other state posts a LoadNetFailEvent on the
 * default EventBus. Missing version data, or a version_num no higher than the installed version
 * code, yields an entity with no update.
 */
package com.briviza.baselibrary.utils

import android.content.Context
import com.google.gson.Gson
import com.briviza.baselibrary.base.BaseResponse
import com.briviza.baselibrary.bean.VersionBean
import com.briviza.baselibrary.eventbus.LoadNetFailEvent
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser
import com.xuexiang.xupdate.utils.UpdateUtils
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.utils.GsonUtil

/**
 *
 * 描述：自定义版本更新解析
 *
 */

class CustomUpdateParse(val context: Context) : IUpdateParser {
    /**
     * A null or blank body reports a null result rather than a no-update entity.
     */
    override fun parseJson(json: String?, callback: IUpdateParseCallback?) {
        if(json.isNullOrBlank()){
            callback?.onParseResult(null)
            return
        }
        var updateEntity: UpdateEntity
        val baseResponse = Gson().fromJson(json,BaseResponse::class.java)
        if(null==baseResponse){
            callback?.onParseResult(null)
            return
        }
        val type: Type = VersionBean::class.java
        // Absent fields fall back to 0 and empty strings, so a body without state is handled as a
        // failed state 0.
        val state = baseResponse.state ?: 0
        val message = baseResponse.message ?: ""
        val content = baseResponse.content ?: ""
        var versionBean: VersionBean? = null
        if(state == 200){
            if(content.isBlank()){
                versionBean = try {
                    // message may hold an object rather than a string, so non-string values are
                    // serialized back to JSON before parsing; any parse error leaves versionBean
                    // null.
                    val raw = if (message is String) message else Gson().toJson(message)
                    GsonUtil.fromJson<VersionBean>(raw, type)
                } catch (e: Exception) {
                    null
                }
            }else{
                //解密返回内容
                val decrypted = try {
                    AESCipher.aesDecryptString(content) ?: ""
                } catch (e: Exception) {
                    null
                }
                // A decryption error, a blank result or the literal text null all leave
                // versionBean null and lead to the no-update result.
                if(!decrypted.isNullOrBlank() && decrypted != "null"){
                    versionBean = GsonUtil.fromJson<VersionBean>(decrypted, type)
                }
            }
        }else{
            // After posting the event the flow falls through with no version data, so the callback
            // still receives a no-update entity.
            EventBus.getDefault().post(LoadNetFailEvent(state))
        }
        if(null==versionBean){
            updateEntity = UpdateEntity().apply {
                setHasUpdate(false)
            }
            callback?.onParseResult(updateEntity)
            return
        }
        updateEntity = UpdateEntity()
        // Only a strictly newer version code counts: with 12 installed, version_num 12 reports no
        // update and 13 reports one.
        if(versionBean.version_num<= UpdateUtils.getVersionCode(context)){
            updateEntity.setHasUpdate(false)
            callback?.onParseResult(updateEntity)
            return
        }
        updateEntity.setHasUpdate(true)
        // A force value of 1 makes the update mandatory; any other value leaves it optional.
        updateEntity.setForce(versionBean.force==1)
        updateEntity.setUpdateContent(versionBean.content)
        updateEntity.setVersionCode(versionBean.version_num)
        updateEntity.setVersionName(versionBean.name)
        updateEntity.setDownloadUrl(versionBean.url)
        callback?.onParseResult(updateEntity)
    }

    /**
     * 是否为异步解析
     */
    override fun isAsyncParser(): Boolean {
        return true
    }

    /**
     * Returns null unconditionally; all parsing happens in the callback overload above.
     */
    override fun parseJson(json: String?): UpdateEntity? {
        return null
    }
}
