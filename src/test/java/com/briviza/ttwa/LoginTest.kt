/*
 * Drives the login screens under Robolectric by clicking views by id, then checking toasts,
 * Preferences and whether activities finish. startMain and openLogin are the shared route: consent
 * on the launch screen, then Main, then the AI tab's login popup and its code-login entry into
 * LoginActivity. The WeChat tests call WXEntryActivity.onResp directly with built responses
 * instead of going through Main. The server is read only once, to get back the code it sent.
 */
package com.briviza.ttwa

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.briviza.ttwa.activity.LaunchActivity
import com.briviza.ttwa.activity.LoginActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The login popup, SMS-code login, the WeChat callback. */
class LoginTest : ScreenTest() {

    /**
     * Returns only after Preferences holds a login mode and Main has at least three fragments, so
     * a login popup opened afterwards has modes to show.
     */
    private fun startMain(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The consent popup appears asynchronously, so clicking before tv_confirm exists would
        // fail on the null lookup.
        waitUntil("consent popup") { launch.findViewById<View>(R.id.tv_confirm) != null }
        launch.findViewById<View>(R.id.tv_confirm).performClick()
        val main = next(launch, MainActivity::class.java)
        waitUntil("login mode") { Preferences.getLoginMode(main) != null && main.supportFragmentManager.fragments.size >= 3 }
        return main
    }

    /** The AI tab's login popup, then its code-login entry. */
    private fun openLogin(main: MainActivity): LoginActivity {
        main.findViewById<View>(R.id.tab_make_ll).performClick()
        // The popup's agreement box must be ticked before the code-login click; otherwise only the
        // agreement toast shows and no LoginActivity starts.
        main.findViewById<CheckBox>(R.id.login_cb).isChecked = true
        main.findViewById<View>(R.id.code_login_layout).performClick()
        return next(main, LoginActivity::class.java)
    }

    @Test
    fun loginPopupShowsTheServersLoginModes() {
        val main = startMain()
        main.findViewById<View>(R.id.tab_make_ll).performClick()
        // seed login_mode: wx 1, yjdl 0, yzm 1
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.wx_login_layout).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ali_login_layout).visibility)
        // This first click happens with the agreement box still unticked, so the only expected
        // result is the toast.
        main.findViewById<View>(R.id.code_login_layout).performClick()
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        main.findViewById<CheckBox>(R.id.login_cb).isChecked = true
        // This is the same click after ticking the box, and next is now expected to find
        // LoginActivity.
        main.findViewById<View>(R.id.code_login_layout).performClick()
        next(main, LoginActivity::class.java)
    }

    @Test
    fun codeLoginShowsNicknameOnUserTab() {
        val main = startMain()
        val login = openLogin(main)
        login.findViewById<EditText>(R.id.input_phone_et).setText("13800000000")
        login.findViewById<View>(R.id.get_code_tv).performClick()
        waitUntil("code sent") { ShadowToast.getTextOfLatestToast() == "发送成功！" }
        // lastCode is asked for the same number typed above, so the two strings must change
        // together.
        login.findViewById<EditText>(R.id.input_code_et).setText(server.lastCode("13800000000"))
        // LoginActivity has its own agreement_cb, separate from the popup's login_cb, and login
        // needs it ticked.
        login.findViewById<CheckBox>(R.id.agreement_cb).isChecked = true
        login.findViewById<View>(R.id.login_tv).performClick()
        // The nickname is checked on the user tab only after LoginActivity finishes, and waitUntil
        // covers the profile arriving later.
        waitUntil("login closes") { login.isFinishing }
        main.findViewById<View>(R.id.tab_user_ll).performClick()
        waitUntil("nickname") { main.findViewById<TextView>(R.id.user_name_tv).text == "小文" }
    }

    @Test
    fun emptyPhoneOrWrongCodeIsRefused() {
        val login = openLogin(startMain())
        login.findViewById<CheckBox>(R.id.agreement_cb).isChecked = true
        // Get-code is pressed with an empty phone field; get_code_tv staying enabled is taken as
        // the sign that no code was sent.
        login.findViewById<View>(R.id.get_code_tv).performClick()
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast())
        assertTrue("nothing sent", login.findViewById<View>(R.id.get_code_tv).isEnabled)
        login.findViewById<EditText>(R.id.input_phone_et).setText("13800000000")
        // The server never issued this code. Login is refused with its expired-code message,
        // login_tv comes back enabled, and no login is stored.
        login.findViewById<EditText>(R.id.input_code_et).setText("000000x")
        login.findViewById<View>(R.id.login_tv).performClick()
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "登录异常：验证码已过期，请重新获取" }
        assertTrue(login.findViewById<View>(R.id.login_tv).isEnabled)
        assertFalse(Preferences.isLogin(login))
    }

    @Test
    fun wechatAuthLogsInAndCancelDoesNot() {
        val cancelled = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // A cancelled SendAuth response only finishes the entry activity and leaves isLogin false.
        cancelled.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(cancelled.isFinishing)
        assertFalse(Preferences.isLogin(cancelled))

        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // ERR_OK with a code should end in a login. The test waits for the activity to finish
        // before reading Preferences, because the login completes only after onResp returns.
        wx.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" })
        waitUntil("wx login") { wx.isFinishing }
        assertTrue(Preferences.isLogin(wx))
        assertTrue(Preferences.getUserInfo(wx)!!.nickname!!.startsWith("微信用户"))
    }

    @Test
    fun wechatShareResultUnlocksThePassage() {
        val main = startMain()
        login(main)
        // The share id is stored before the share response arrives. A successful
        // SendMessageToWX.Resp is expected to add "5" to the unlocked ids and reset the share id
        // to an empty string.
        Preferences.setPassageShareId(main, "5")
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        wx.onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        idle()
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        assertTrue(Preferences.getUnlockedPassageIds(main).contains("5"))
        assertEquals("", Preferences.getPassageShareId(main))
    }
}
