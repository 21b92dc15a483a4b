package com.briviza.ttwa

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.UserBean
import com.briviza.ttwa.utils.LoginUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rxhttp.RxHttp
import java.time.Duration

/**
 * Base of the screen tests: the API replacement server runs in-process on the port of the app's
 * base_url setting, and the tests drive the app's own screens against it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
abstract class ScreenTest {
    lateinit var server: ApiServer

    /** Waits while another test run on this machine holds the port. */
    @Before
    fun startServer() {
        val end = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                server = ApiServer.start(8089, null)
                return
            } catch (e: IllegalStateException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    /** Each test is a new process: the activities of earlier tests leave the event bus with it. */
    @After
    fun stopServer() {
        server.stop()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper (and its clock) until [done] holds, while requests finish on their threads. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the activity [from] asked for last, as the system would. */
    fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Signs in through the app's request path: SMS code from the server, then LoginUtil. */
    fun login(activity: Activity, phone: String = "13800000000"): UserBean {
        val send = ParamsString("app/aly/code").add("phone", phone)
        RxHttp.postJson(send.url).addAll(send.param).toObservableResponse(String::class.java).syncRequest().blockingFirst()
        val ps = ParamsString("app/user/login_code").add("phone", phone).add("code", server.lastCode(phone))
        val user = RxHttp.postJson(ps.url).addAll(ps.param).toObservableResponse(UserBean::class.java).syncRequest().blockingFirst()
        LoginUtil.dealWithLoginInfo(activity, user)
        return user
    }

    /** Every visible TextView's text under [root], in layout order. */
    fun texts(root: View): List<String> = buildList {
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    fun Activity.texts(): List<String> = texts(window.decorView)
}
