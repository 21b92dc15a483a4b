/*
 * RxHttp parser for paged endpoints. Its type argument is the item type, which
 * CommonParse.dealWithResponseWrap wraps as ListBean of that item after checking the state and
 * decrypting.
 */
package com.briviza.ttwa.base

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.parse.TypeParser

open class ResponseWrapParse<T> : TypeParser<ListBean<T>> {

    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): ListBean<T> {
        val type = types.first()
        return CommonParse.dealWithResponseWrap(response, type)
    }

}
