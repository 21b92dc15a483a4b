/*
 * Uploads a local file to object storage in three steps. First, a form POST asks the server for an
 * endpoint, bucket and file name, and the returned view value is saved in preferences. Then an OSS
 * client is built whose signer makes a server call for each request, and the file is put
 * asynchronously. The caller learns the outcome only through the callback: (true, object key) on
 * success, or (false, message) on any failure. One instance is shared through a holder object, and
 * readResolve hands back that same instance after deserialization.
 */
package com.briviza.baselibrary.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.briviza.baselibrary.base.ParamsString
import com.briviza.baselibrary.bean.AuthBean
import com.briviza.baselibrary.bean.OssBean
import java.io.File
import java.io.Serializable
import rxhttp.RxHttp

/**
 * desc:oss 上传
 */
class OssUtil private constructor() : Serializable {
    private var put: PutObjectRequest? = null
    private var metadata: ObjectMetadata? = null

    companion object {
        @JvmStatic
        fun getInstance(): OssUtil {
            return SingletonHolder.mInstance
        }
    }

    //重写此方法防止单例在反序列化时被破解重新生成新的对象
    private fun readResolve(): Any? {
        return SingletonHolder.mInstance
    }


    /**上传文件
     */
    fun uploadFile(context: Context, path: String?, type: Int, callback: (Boolean, String) -> Unit) {
        // A blank or missing path fails at once, before any network request is made.
        if (path.isNullOrBlank() || !File(path).exists()) {
            callback(false, "上传文件路径不存在！");
            return
        }
        val ps = ParamsString(context, "app/v2/oss/file_name")
            .add("type", type.toString())
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .connectTimeout(10 * 60 * 1000L)
            .toObservableResponse(OssBean::class.java)
            .subscribe({
                // Only a blank endpoint stops here; a null endpoint makes the comparison false, so
                // it is passed on to the client.
                if (it.endpoint?.isBlank() == true) {
                    callback(false, "返回信息为空！")
                    return@subscribe
                }
                // The view value is stored before the upload starts, so it is kept even if the
                // upload later fails.
                Preferences.setOssView(context,it.oss_view)
                getStsToken(context, it, path, callback)
            }, {
                callback(false, it.message ?: "");
            })
    }

    /**获取ststoken**/
    private fun getStsToken(
        context: Context,
        ossBean: OssBean,
        path: String,
        callback: (Boolean, String) -> Unit
    ) {
        val provider = object : OSSCustomSignerCredentialProvider() {
            override fun signContent(clientContent: String?): String {//由服务端对content签名，请求失败或返回为空时返回原content
                // Blank content is answered with an empty string, without asking the server.
                if (clientContent.isNullOrBlank()) return ""
                var retst = ""
                RxHttp.get("app/v2/oss/sign")
                    .add("content", clientContent)
                    .toObservable(AuthBean::class.java)
                    .syncRequest()
                    .subscribe({ bean ->
                        if (bean.content?.auth.isNullOrBlank()) {
                            retst = clientContent
                        } else {
                            retst = bean.content?.auth ?: ""
                        }
                    }, { retst = clientContent })
                // retst is read right after subscribe returns, so a server result counts only if
                // it arrived during that call; otherwise the empty initial value is returned.
                return retst
            }
        }

        val oss = OSSClient(context, ossBean.endpoint, provider)
        if (metadata == null) {
            metadata = ObjectMetadata();
            metadata!!.contentType = "application/octet-stream";
        }
        // For "/sdcard/a.png" the extension is "png" and the key is filename + ".png"; a path with
        // no dot gets "jpg".
        val ext = if (path.contains(".")) path.substringAfterLast(".") else "jpg"
        val urlName = "${ossBean.filename}.${ext}"
        // Each upload sends its own request. The request and metadata kept on the singleton are
        // still updated, and the content type is set only on the first call.
        val request = PutObjectRequest(ossBean.bucket, urlName, path, metadata)
        if (put == null) {
            put = PutObjectRequest(ossBean.bucket, urlName, path, metadata)
        } else put?.let {
            it.bucketName = ossBean.bucket
            it.objectKey = urlName
            it.uploadFilePath = path
            it.metadata = it.metadata
        }
        oss.asyncPutObject(request, object :
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The callback receives the object key built above, not a full URL.
                callback(true, urlName) //成功
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // The client exception's message is forwarded, else the service exception's
                // message.
                var tarr = clientException?.message ?: serviceException?.message ?: ""; //失败
                callback(false, tarr)
            }
        })
    }

    /**
     * 单例持有者
     */
    private object SingletonHolder {
        /**
         * Created on first access to the holder, which happens on the first getInstance or
         * readResolve call.
         */
        val mInstance = OssUtil()
    }
}
