/*
 * Unwraps server replies shaped as BaseResponse. A state other than 200 posts a LoadNetFailEvent
 * on EventBus and fails. Otherwise the content string is AES-decrypted and parsed by Gson into the
 * requested type. The inline overload takes an already parsed BaseResponse and signals failure by
 * returning null. The three OkHttp overloads read the body themselves and throw ParseException;
 * they return a single object, a list, or a paged ListBean. ResponseParser and ResponseWrapParse
 * call the object and ListBean variants.
 */
package com.briviza.ttwa.base

import com.orhanobut.logger.Logger
import com.briviza.ttwa.eventbus.LoadNetFailEvent
import com.briviza.ttwa.utils.AESCipher
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.utils.GsonUtil
import rxhttp.wrapper.utils.convert

object CommonParse {

    inline fun <reified T> dealWithResponse(data: BaseResponse, mType: Type): T? {
        // A missing state becomes 0, which is not 200, so a reply without a state is treated as an
        // error.
        val state = data.state ?: 0
        val message = data.message ?: ""
        val encryptData = data.content ?: ""

        if (state != 200) {
            //非200都是请求错误
            EventBus.getDefault().post(LoadNetFailEvent(state))
            return null
        }
        if (encryptData.isBlank()) {
            // With no content, the message string is returned only when the reified T is String;
            // any other T gets null.
            return if (message is T) {
                message
            } else {
                null
            }
        }

        var content: String? = ""
        try {
            content = AESCipher.aesDecryptString(encryptData) //解密
        } catch (e: Exception) {
            // A decryption failure leads to the null return below instead of a thrown exception.
            content = null
        }

        // The text "null" also counts as empty, so decrypted JSON null gives null without calling
        // Gson.
        if (content.isNullOrBlank() || content == "null") {
            return null
        }

        return GsonUtil.fromJson(content, mType)
    }

    @Throws(IOException::class)
    fun <T> dealWithResponse(response: Response, mType: Type): T {
        //先拿实体类判断，错误则抛出异常，正确则解密
        val data: BaseResponse = convert(response, ParameterizedTypeImpl(BaseResponse::class.java, String::class.java))
        val state = data.state ?: 0
        val message = data.message ?: ""
        val encryptData = data.content ?: ""
        if (state != 200) {
            Logger.i("onError------>$message")
            // The failure is both broadcast with its message and thrown, so event listeners and
            // the request's error handler each see it.
            EventBus.getDefault().post(LoadNetFailEvent(state, message))
            throw ParseException(state.toString(), message, response)
        }
        //给一个string，解密，然后转成响应的实体对象
        val content = if (encryptData.isBlank()) {
            //String类型直接返回message
            if (mType.toString().contains("java.lang.String")) {
                // The check looks at the type's text and the cast is unchecked, so message is
                // returned as T without conversion.
                return message as T
            } else {
                // Blank content for a type other than String is an error even though state is 200.
                throw ParseException(state.toString(), message, response)
            }
        } else {
            try {
                AESCipher.aesDecryptString(encryptData) //解密
            } catch (e: Exception) { //content解密失败则报错
                Logger.i("onError------>" + e.message)
                throw ParseException(state.toString(), message, response)
            }
        } ?: ""

        Logger.i("content------>$content")
        // If decryption returned null, the elvis above has already turned it into an empty string.
        return GsonUtil.fromJson<T>(content, mType)
    }

    @Throws(IOException::class)
    fun <T> dealWithResponseList(
        response: Response,
        mType: Type,
    ): List<T> {
        //先拿实体类判断，错误则抛出异常，正确则解密
        val data: BaseResponse = convert(response, ParameterizedTypeImpl(BaseResponse::class.java, String::class.java))
        val state = data.state ?: 0
        val message = data.message ?: ""
        val encryptData = data.content ?: ""
        if (state != 200) {
            Logger.i("onError------>$message")
            EventBus.getDefault().post(LoadNetFailEvent(state, message))
            throw ParseException(state.toString(), message, response)
        }
        //给一个string，解密，然后转成响应的实体对象
        val content = if (encryptData.isBlank()) {
            // Blank content counts as a successful empty list, whereas dealWithResponse throws
            // here for types other than String.
            return arrayListOf()
        } else {
            try {
                AESCipher.aesDecryptString(encryptData) //解密
            } catch (e: Exception) { //content解密失败则报错
                Logger.i("onError------>" + e.message)
                throw ParseException(state.toString(), message, response)
            }
        } ?: ""

        Logger.i("content------>$content")
        // mType is the element type, wrapped as List<mType> so that Gson builds typed elements.
        return GsonUtil.fromJson<List<T>>(content, ParameterizedTypeImpl(List::class.java, mType))
    }

    @Throws(IOException::class)
    fun <T> dealWithResponseWrap(
        response: Response,
        mType: Type,
    ): ListBean<T> {
        //先拿实体类判断，错误则抛出异常，正确则解密
        val data: BaseResponse = convert(response, ParameterizedTypeImpl(BaseResponse::class.java, String::class.java))
        val state = data.state ?: 0
        val message = data.message ?: ""
        val encryptData = data.content ?: ""
        if (state != 200) {
            Logger.i("onError------>$message")
            EventBus.getDefault().post(LoadNetFailEvent(state, message))
            throw ParseException(state.toString(), message, response)
        }
        //给一个string，解密，然后转成响应的实体对象
        val content = if (encryptData.isBlank()) {
            // Blank content gives a default ListBean with pageNumber 0, lastPage false and list
            // null; setListData then appends nothing and keeps load-more open.
            return ListBean()
        } else {
            try {
                AESCipher.aesDecryptString(encryptData) //解密
            } catch (e: Exception) { //content解密失败则报错
                Logger.i("onError------>" + e.message)
                throw ParseException(state.toString(), message, response)
            }
        } ?: ""

        Logger.i("content------>$content")
        // mType is the item type, wrapped as ListBean<mType>.
        return GsonUtil.fromJson<ListBean<T>>(content, ParameterizedTypeImpl(ListBean::class.java, mType))
    }


}
