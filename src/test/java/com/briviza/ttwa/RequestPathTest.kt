/*
 * Calls HttpSdx directly from a bare FragmentActivity to check how the response envelope becomes
 * callbacks. One test covers a blank content carrying only a message, the other a failed state
 * carrying a code.
 */
package com.briviza.ttwa

import androidx.fragment.app.FragmentActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import rxhttp.wrapper.exception.ParseException

/** The request path every screen rests on (HttpSdx, CommonParse): the envelope's rules. */
class RequestPathTest : ScreenTest() {

    @Test
    fun blankContentIsTheMessageForTextAndAnErrorForABean() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var text: String? = null
        var error: Throwable? = null
        // The same request is answered two ways. As text, the message becomes the result; as a
        // UserBean, the same message becomes the error, because there is no content to parse.
        HttpSdx.postString(act, ParamsString("app/aly/code").add("phone", "13800000000"), { text = it })
        HttpSdx.postBean<UserBean>(act, ParamsString("app/aly/code").add("phone", "13800000000"), { fail("no bean") }, { error = it })
        waitUntil("both answers") { text != null && error != null }
        assertEquals("验证码已发送", text)
        assertEquals("验证码已发送", error!!.message)
    }

    @Test
    fun aFailedStateReachesTheFailureCallbackWithItsCode() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var error: Throwable? = null
        // A refresh without a session should reach the failure callback as a ParseException whose
        // errorCode is the string "100", with the message as text.
        HttpSdx.postString(act, ParamsString("app/user/refresh"), { fail("no session") }, { error = it })
        waitUntil("failure") { error != null }
        assertEquals("100", (error as ParseException).errorCode)
        assertEquals("请先登录", error!!.message)
    }
}
