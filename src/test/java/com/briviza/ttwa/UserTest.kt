/*
 * Drives MainActivity's User tab and the screens it opens against the in-process server, both
 * signed out and after login. userTab only shows the tab, while loggedInUserTab also signs in and
 * waits for the profile name the server is expected to return. Popup buttons are found by text
 * through all and tap, which click the exact shown TextView without climbing to a parent. The
 * payment tests run both payment choices to their failure ends. The session test stops and
 * restarts the server between MainActivity starts.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.activity.AccountSetActivity
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.FavoriteCWActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.SettingActivity
import com.briviza.ttwa.eventbus.WxPayEvent
import com.briviza.ttwa.utils.Preferences
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.net.URL
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The User tab, account settings, buying VIP. */
class UserTest : ScreenTest() {

    /**
     * Unlike the helper in UserAreaTest, this one does not sign in, so tests start on the guest
     * tab.
     */
    private fun userTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("tabs") { main.findViewById<View>(R.id.user_logout_tv) != null }
        main.findViewById<View>(R.id.tab_user_ll).performClick()
        idle(300)
        return main
    }

    /**
     * Flattens the tree depth-first, parent before children, hidden views included. Callers filter
     * with isShown.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the shown TextView reading [text] (popup buttons have no ids). */
    private fun Activity.tap(text: String) {
        (all(window.decorView).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" in ${texts()}")).performClick()
        idle()
    }

    @Test
    fun userTabGatesEntriesShowsProfileReplyDotAndLogsOut() {
        val main = userTab()
        assertTrue(main.texts().contains("加入朋友圈文案助手"))
        // Signed out, the favourites entry opens the login popup and starts nothing.
        main.findViewById<View>(R.id.user_collect_tv).performClick()
        assertNotNull("login popup", main.window.decorView.findViewById(R.id.login_cb))
        assertNull(shadowOf(main).nextStartedActivity)

        login(main)
        // A reply is queued on the server before the tab is switched away and back. The test
        // relies on that switch to refresh the profile and show the reply dot.
        server.replyFeedback("13800000000", "已经处理")
        main.findViewById<View>(R.id.tab_home_ll).performClick()
        main.findViewById<View>(R.id.tab_user_ll).performClick()
        waitUntil("nickname and reply dot") {
            main.findViewById<TextView>(R.id.user_name_tv).text == "小文" &&
                main.findViewById<View>(R.id.user_reply_iv).visibility == View.VISIBLE
        }

        // Maps each entry to the class it must start. nextStartedActivity removes each intent it
        // returns, so each assert sees only the start from its own click.
        val routes = mapOf(R.id.login_layout to AccountSetActivity::class.java, R.id.vip_buy_tv to BuyVipActivity::class.java,
            R.id.user_vip_layout to BuyVipActivity::class.java, R.id.user_collect_tv to FavoriteCWActivity::class.java,
            R.id.user_feedback_tv to CommonWebAct::class.java, R.id.user_setting_tv to SettingActivity::class.java)
        routes.forEach { (id, cls) ->
            main.findViewById<View>(id).performClick()
            assertEquals(cls.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        // The reply dot is expected to be hidden once the entries have been opened.
        assertEquals(View.GONE, main.findViewById<View>(R.id.user_reply_iv).visibility)

        // Logout confirms through a popup. Afterwards the login flag is cleared and the tab falls
        // back to the guest name with the logout button hidden.
        main.findViewById<View>(R.id.user_logout_tv).performClick()
        main.tap("确定")
        assertFalse(Preferences.isLogin(main))
        assertEquals("加入朋友圈文案助手", main.findViewById<TextView>(R.id.user_name_tv).text)
        assertEquals(View.GONE, main.findViewById<View>(R.id.user_logout_tv).visibility)
    }

    private fun loggedInUserTab(): MainActivity {
        val main = userTab()
        login(main)
        waitUntil("profile") { main.findViewById<TextView>(R.id.user_name_tv).text == "小文" }
        return main
    }

    @Test
    fun accountSetChangesNicknameAndAvatarThenDeletesAccount() {
        val main = loggedInUserTab()
        main.findViewById<View>(R.id.login_layout).performClick()
        val acct = next(main, AccountSetActivity::class.java)
        assertEquals("小文", acct.findViewById<TextView>(R.id.name_tv).text)

        acct.findViewById<View>(R.id.update_name_layout).performClick()
        // The rename dialog's EditText has no id, so the first EditText in the window is used.
        all(acct.window.decorView).filterIsInstance<EditText>().first().setText("新昵称")
        acct.tap("确定")
        // The new name is awaited on the main screen's tab and then read on the account screen
        // without waiting.
        waitUntil("nickname on the user tab") { main.findViewById<TextView>(R.id.user_name_tv).text == "新昵称" }
        assertEquals("新昵称", acct.findViewById<TextView>(R.id.name_tv).text)

        val png = File(acct.cacheDir, "avatar.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        acct.findViewById<View>(R.id.update_header_layout).performClick()
        // The avatar pick must use the system photo picker action. Its result is fed back with the
        // PNG's file URI.
        val pick = shadowOf(acct).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.action)
        shadowOf(acct).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val cropIntent = shadowOf(acct).nextStartedActivityForResult.intent
        // An X over Y ratio of 1 means a square crop. Missing extras read as 0 and give NaN, which
        // fails the check.
        assertEquals(1f, cropIntent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / cropIntent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f))
        // The crop screen is only set up. Whatever result code and data it holds then are handed
        // back to the account screen unchanged.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        shadowOf(acct).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // The stored head image URL must point at the in-process server, and its bytes must equal
        // the PNG, so the upload kept the image unchanged.
        waitUntil("avatar stored") { Preferences.getUserInfo(main)?.head_img?.startsWith(server.baseUrl()) == true }
        assertArrayEquals(png.readBytes(), URL(Preferences.getUserInfo(main)!!.head_img).readBytes())

        // Deletion confirms through a popup. The screen finishes, the session is cleared, and
        // signing in again with the same phone yields a default nickname instead of the one set
        // above.
        acct.findViewById<View>(R.id.destroy_account_tv).performClick()
        acct.tap("立即删除")
        waitUntil("account deleted") { acct.isFinishing }
        assertEquals("已注销！", ShadowToast.getTextOfLatestToast())
        assertFalse(Preferences.isLogin(main))
        assertEquals("加入朋友圈文案助手", main.findViewById<TextView>(R.id.user_name_tv).text)
        assertEquals("用户0000", login(main).nickname)
    }

    @Test
    fun buyVipShowsMealsAndNeitherPaymentRaisesTheLevel() {
        val main = loggedInUserTab()
        main.findViewById<View>(R.id.vip_buy_tv).performClick()
        val buy = next(main, BuyVipActivity::class.java)
        // childCount counts attached rows, so three rows means all meals are laid out. idle then
        // lets their texts bind.
        waitUntil("meals") { buy.findViewById<RecyclerView>(R.id.recyclerMeal).childCount == 3 }
        idle()
        assertTrue(buy.texts().containsAll(listOf("小文", "终身会员", "年度会员", "月度会员", "全部文案", "无广告")))

        // member_pay_tv opens the payment choice, and both options must be listed before one is
        // tapped.
        buy.findViewById<View>(R.id.member_pay_tv).performClick()
        waitUntil("pay choice") { buy.texts().contains("微信支付") }
        buy.tap("支付宝支付")
        // PayTask.payV2 cannot complete here (no Alipay, no network to it): its result is not 9000.
        waitUntil("alipay result") { ShadowToast.getTextOfLatestToast() == "支付失败，请查询支付账单，切勿重复支付" }

        buy.findViewById<View>(R.id.member_pay_tv).performClick()
        waitUntil("pay choice") { buy.texts().contains("微信支付") }
        buy.tap("微信支付")
        // With the WeChat app absent, its SDK logs a failed sendReq under this tag. That log is
        // the only sign the request was attempted.
        waitUntil("WeChat refuses: not installed") {
            ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq failed") }
        }
        // The progress dialog stays up while the payment result is pending.
        assertTrue(buy.progressDialog.isShowing)
        // What WXPayEntryActivity posts when WeChat reports the payment done: the server decides.
        EventBus.getDefault().post(WxPayEvent(100))
        // After the posted event the screen queries the order and the server reports it unpaid, so
        // the screen stays open, the stored level stays 0 and the tab still offers buying.
        waitUntil("order query") { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        assertFalse(buy.isFinishing)
        assertEquals(0, Preferences.getUserLevel(buy))
        assertEquals("购买", main.findViewById<TextView>(R.id.vip_buy_tv).text)
    }

    /** PuzzleDetail opens BuyVip without a login check: the refused Alipay order must be reported on the main thread. */
    @Test
    fun alipayOrderWithoutLoginReportsTheFailure() {
        // BuyVipActivity is built with no login. The refused order must produce the failure toast
        // and close the progress dialog.
        val buy = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        waitUntil("meals") { buy.findViewById<RecyclerView>(R.id.recyclerMeal).childCount == 3 }
        buy.findViewById<View>(R.id.member_pay_tv).performClick()
        waitUntil("pay choice") { buy.texts().contains("微信支付") }
        buy.tap("支付宝支付")
        waitUntil("order refused") { ShadowToast.getTextOfLatestToast()?.startsWith("支付失败：") == true }
        assertFalse(buy.progressDialog.isShowing)
    }

    @Test
    fun lostSessionFallsBackToGuestOnNextStartButANetworkErrorKeepsIt() {
        // Signs in and tears this MainActivity down so that the next start reads the stored
        // session.
        val before = Robolectric.buildActivity(MainActivity::class.java).setup()
        login(before.get())
        before.pause().stop().destroy()
        // no server on the next start: the refresh fails on the network and the session stays
        server.stop()
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The refresh error is recognised only by the server's port number in the toast text.
        waitUntil("refresh failed") { ShadowToast.getTextOfLatestToast()?.contains("8089") == true }
        idle(300)
        assertTrue(Preferences.isLogin(offline.get()))
        offline.pause().stop().destroy()
        // the restarted server knows no session (as when signed out elsewhere); the next start refreshes with it
        startServer()
        val main = userTab()
        // On this start the stored session is expected to be dropped. The login flag is cleared,
        // the logout button is hidden, the guest name shows and the login popup appears.
        waitUntil("guest view") { !Preferences.isLogin(main) && main.findViewById<View>(R.id.user_logout_tv).visibility == View.GONE }
        assertEquals("加入朋友圈文案助手", main.findViewById<TextView>(R.id.user_name_tv).text)
        assertNotNull("login popup", main.window.decorView.findViewById(R.id.login_cb))
    }

    @Test
    fun nicknameEmptyIsRefusedAndTooLongShowsTheServerMessage() {
        val main = loggedInUserTab()
        main.findViewById<View>(R.id.login_layout).performClick()
        val acct = next(main, AccountSetActivity::class.java)
        // Two cases are tried. An empty name is refused in the app with its own toast, and a
        // 17-character name is refused with the server's message.
        for ((name, message) in listOf("" to "昵称不可为空！", "一二三四五六七八九十一二三四五六七" to "昵称不能超过16个字")) {
            acct.findViewById<View>(R.id.update_name_layout).performClick()
            // The last shown EditText is used, since the window may still hold the dialog from the
            // previous attempt.
            all(acct.window.decorView).filterIsInstance<EditText>().last { it.isShown }.setText(name)
            acct.tap("确定")
            waitUntil(message) { ShadowToast.getTextOfLatestToast() == message }
        }
        // After both refused attempts, the account screen still shows the original name.
        assertEquals("小文", acct.findViewById<TextView>(R.id.name_tv).text)
    }
}
