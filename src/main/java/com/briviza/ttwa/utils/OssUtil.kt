/*
 * Uploads a local file to object storage in two steps. uploadFile asks the server for upload
 * details for the given type and saves oss_view in Preferences. It then passes the returned bean
 * to getStsToken, which builds a client whose signer gets each signature from the server with a
 * blocking request. getStsToken then starts an async put under a key made from the server's
 * filename and the local extension. The caller's callback gets true and the object key on success,
 * or false and a message on any failure.
 */
package com.briviza.ttwa.utils

import android.content.Context

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AuthBean
import com.briviza.ttwa.bean.OssBean

import java.io.File
import java.io.Serializable

import rxhttp.RxHttp

class OssUtil private constructor(): Serializable {
    /**
     * The holder object creates the instance lazily, on the first getInstance call, through JVM
     * class initialization.
     */
    private object  SingletonHolder{ val mInstance= OssUtil() }
    companion object{ @JvmStatic fun getInstance(): OssUtil = SingletonHolder.mInstance }

    private var put:PutObjectRequest? = null
    private var metadata:ObjectMetadata? = null

    /**
     * Deserialization returns the shared instance instead of a second copy.
     */
    private fun readResolve(): Any = SingletonHolder.mInstance

    fun uploadFile(context: Context,path:String?,type:Int,callback: (Boolean, String) -> Unit){
        // A null, blank or missing path fails at once through the callback, before any network
        // request.
        if(path.isNullOrBlank() || !File(path).exists()){
            callback(false,"上传文件路径不存在！")
            return
        }
        val string = ParamsString("app/oss/file_name")
                .add("type",type.toString())
        RxHttp.postJson(string.url)
                .addAll(string.param)
                .connectTimeout(HttpSdx.TIME_OUT)
                .toObservableResponse(OssBean::class.java)
                .subscribe({
                        // Only a blank endpoint is rejected here; a null endpoint passes, because
                        // null?.isBlank() is null, not true.
                        if(it.endpoint?.isBlank() == true){
                            callback(false,"返回信息为空！")
                            return@subscribe
                        }
                        // oss_view is saved before the upload starts, so it stays stored even if
                        // the upload later fails.
                        Preferences.setOssView(context,it.oss_view)
                        getStsToken(context,it,path,callback)
                },{
                    // A request or parse error is reported with its message, or an empty string
                    // when it has none.
                    callback(false,it.message ?: "")
                })
    }

    internal fun getStsToken(context: Context,bean:OssBean,path:String,callback: (Boolean, String) -> Unit){
        val credentialProvider = object : OSSCustomSignerCredentialProvider() {
            // Blank content returns an empty signature without calling the server.
            override fun signContent(content: String?): String {
                if (content.isNullOrBlank()) return ""
                var result = ""
                var error: Throwable? = null
                // Synchronously asks the server to sign the content; falls back to the raw content
                // when no auth is returned, and rethrows a request error
                RxHttp.get("app/oss/sign")
                    .add("content", content)
                    .toObservable(AuthBean::class.java)
                    .syncRequest()
                    .subscribe({
                        val auth = it.content?.auth
                        result = if (auth.isNullOrBlank()){
                            content
                        }else{
                            auth
                        }
                    },{ error = it })
                // Because of syncRequest, the subscribe block has already run, so result holds
                // either auth or content, or error holds the request failure.
                error?.let { throw it }
                return result
            }
        }
        // A new client is built for each upload, using the endpoint from the server's reply.
        val client = OSSClient(context, bean.endpoint, credentialProvider)
        // The metadata is built once and reused by every later upload through this singleton;
        // each upload sends its own request.
        if(metadata == null){
            metadata = ObjectMetadata()
            metadata?.contentType = "application/octet-stream"
        }
        // For example, filename "abc" with path "/x/img.png" gives "abc.png", and path "/x/photo"
        // gives "abc.jpg".
        val objectKey = bean.filename + "." + (if (path.contains("."))
            path.substringAfterLast(".")
        else
            "jpg")
        if(put == null){
            put = PutObjectRequest(bean.bucket, objectKey, path,metadata)
        }else{
            put?.bucketName = bean.bucket
            put?.objectKey = objectKey
            put?.uploadFilePath = path
            put?.metadata = put?.metadata
        }
        // The upload always sends this freshly built request.
        val request = PutObjectRequest(bean.bucket, objectKey, path, metadata)
        client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // On success the callback gets the object key.
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) = callback(true,objectKey)
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                // The client exception's message is reported, else the service exception's message.
                callback(false,clientException?.message ?: serviceException?.message ?: "")
            }
        })
    }

}
