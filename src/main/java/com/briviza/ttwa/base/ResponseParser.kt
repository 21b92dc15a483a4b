/*
 * RxHttp parser that passes the response and its first type argument to
 * CommonParse.dealWithResponse, so each request yields a decrypted, Gson-parsed T or a
 * ParseException.
 */
package com.briviza.ttwa.base

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.parse.TypeParser

open class ResponseParser<T> : TypeParser<T> {
    protected constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val type: Type = types[0]
        return CommonParse.dealWithResponse(response, type)
    }

}
