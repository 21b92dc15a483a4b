// Stand-in for RxHttp (not served by any registry here): only the members this app calls.
package rxhttp.wrapper.utils

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException

/** Reads the body of a 2xx response and parses it with [GsonUtil] into [type]. */
@Throws(IOException::class)
fun <R> convert(response: Response, type: Type): R {
    if (!response.isSuccessful) {
        throw ParseException(response.code.toString(), "HTTP ${response.code} ${response.message}", response)
    }
    val body = response.body?.string() ?: ""
    return GsonUtil.fromJson<R>(body, type)
        ?: throw ParseException(response.code.toString(), "empty body from ${response.request.url}", response)
}
