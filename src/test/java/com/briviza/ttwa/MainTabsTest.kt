/*
 * Tests the main shell from the launch screen onward. Declining consent leads into the browse-only
 * ScanCWActivity, and accepting leads into MainActivity with its container fragments. shown()
 * reports which container fragments are not hidden, so tab switches are checked by fragment class
 * rather than by views. Other tests change the server's state (latest version, home popup,
 * session) before or during a run. They then watch Main react through alert dialogs, the login
 * popup, Preferences and an EventBus event.
 */
package com.briviza.ttwa

import android.view.View
import android.widget.TextView
import com.briviza.ttwa.activity.LaunchActivity
import com.briviza.ttwa.activity.FavoriteCWActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.ScanCWActivity
import com.briviza.ttwa.eventbus.LoadNetFailEvent
import com.briviza.ttwa.fragment.AiAssistantFragment
import com.briviza.ttwa.fragment.HomeFragment
import com.briviza.ttwa.fragment.UserFragment
import com.briviza.ttwa.utils.Preferences
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import rxhttp.RxHttp
import com.briviza.ttwa.base.ParamsString
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/** Browse-only mode, the main shell: tabs, version check, home popup, session events. */
class MainTabsTest : ScreenTest() {

    /**
     * Returns the launch screen once its consent popup exists, so a caller can press either
     * tv_confirm or tv_cancel.
     */
    private fun consent(): LaunchActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitUntil("consent popup") { launch.findViewById<View>(R.id.tv_confirm) != null }
        return launch
    }

    private fun startMain(): MainActivity {
        val launch = consent()
        launch.findViewById<View>(R.id.tv_confirm).performClick()
        val main = next(launch, MainActivity::class.java)
        // Waits for three fragments to be added; shown() gives no meaningful answer before the
        // tabs are built.
        waitUntil("tabs") { main.supportFragmentManager.fragments.size >= 3 }
        return main
    }

    /**
     * Counts only fragments in R.id.container that are not hidden. The tests expect exactly one
     * such fragment, the current tab, at any time.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.filter { it.id == R.id.container && !it.isHidden }.map { it.javaClass }

    @Test
    fun declineOpensScanModeWhereActionsAskConsentAgain() {
        val launch = consent()
        // Declining consent is expected to open ScanCWActivity rather than Main.
        launch.findViewById<View>(R.id.tv_cancel).performClick()
        val scan = next(launch, ScanCWActivity::class.java)
        waitUntil("server categories") { scan.texts().containsAll(listOf("专题", "早安", "励志", "情感", "朋友圈")) }
        waitUntil("cards") { scan.findViewById<View>(R.id.item_share_tv) != null }
        // In scan mode, a share tap brings the consent popup back instead of sharing. Confirming
        // it opens Main and clears the scan-mode flag.
        scan.findViewById<View>(R.id.item_share_tv).performClick()
        assertNotNull("consent popup again", scan.findViewById<View>(R.id.tv_confirm))
        scan.findViewById<View>(R.id.tv_confirm).performClick()
        next(scan, MainActivity::class.java)
        assertFalse(Preferences.isScanMode(scan))
    }

    @Test
    fun tabsSwitchAndAiTabNeedsLogin() {
        val main = startMain()
        assertEquals(listOf(HomeFragment::class.java), main.shown())
        main.findViewById<View>(R.id.tab_user_ll).performClick()
        assertEquals(listOf(UserFragment::class.java), main.shown())
        assertTrue(main.findViewById<View>(R.id.tab_user_iv).isSelected)
        main.findViewById<View>(R.id.tab_make_ll).performClick()
        // Signed out, the AI tab opens the login popup and the shown tab stays UserFragment. After
        // login, the same tap switches to AiAssistantFragment.
        assertNotNull("login popup", main.findViewById<View>(R.id.code_login_layout))
        assertEquals(listOf(UserFragment::class.java), main.shown())
        login(main)
        main.findViewById<View>(R.id.tab_make_ll).performClick()
        assertEquals(listOf(AiAssistantFragment::class.java), main.shown())

        // recreate() rebuilds Main from saved state. Exactly three container fragments must exist
        // afterwards, so restoring must not add a second set, and Home must be the one shown.
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        idle()
        assertEquals(3, recreated.supportFragmentManager.fragments.count { it.id == R.id.container })
        assertEquals(listOf(HomeFragment::class.java), recreated.shown())
    }

    @Test
    fun onlyANewerServerVersionPromptsUpdate() {
        val current = startMain()
        waitUntil("home feed") { current.findViewById<View>(R.id.item_share_tv) != null }
        // idle(500) gives the version check time to run. With the server at the installed version,
        // no alert dialog may exist at all.
        idle(500)
        assertNull("no prompt for the installed version", ShadowAlertDialog.getLatestAlertDialog())
        // The second argument marks the new version as forced, which the dialog check below relies
        // on by expecting no visible negative button.
        server.setLatestVersion(2, true)
        val relaunch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        next(relaunch, MainActivity::class.java)
        waitUntil("update prompt") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("首个版本", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // takeIf turns a negative button that exists but is not VISIBLE into null, so a hidden
        // cancel button also passes.
        assertNull("forced: no cancel", dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
    }

    @Test
    fun homePopupFromServerAsksLoginForVipOffer() {
        // The popup is switched on before startMain so that Main's first request already sees it.
        server.setPopupActive(true)
        val main = startMain()
        waitUntil("home popup") { main.findViewById<View>(R.id.cover_iv) != null }
        // Tapping the cover while signed out is expected to open the login popup, identified by
        // wx_login_layout.
        main.findViewById<View>(R.id.cover_iv).performClick()
        assertNotNull("login popup", main.findViewById<View>(R.id.wx_login_layout))
    }

    @Test
    fun lostSessionClearsLoginAndKillSwitchShowsMessage() {
        val main = startMain()
        login(main)
        waitUntil("profile refreshed") { main.findViewById<TextView>(R.id.user_name_tv).text == "小文" }
        // The session is ended by a direct synchronous request outside any screen. The app's
        // stored token is now stale while Preferences still reports a login.
        val exit = ParamsString("app/user/exit")                              // the session ends on the server
        RxHttp.postJson(exit.url).addAll(exit.param).toObservableResponse(String::class.java).syncRequest().blockingFirst()
        main.findViewById<View>(R.id.tab_user_ll).performClick()
        main.findViewById<View>(R.id.user_collect_tv).performClick()
        // The favourites list needs the session. Its failed request is expected to raise the login
        // popup on Main and reset the token to an empty string.
        next(main, FavoriteCWActivity::class.java)                            // its list needs the session
        waitUntil("login popup") { main.findViewById<View>(R.id.wx_login_layout) != null }
        assertFalse(Preferences.isLogin(main))
        assertEquals("", Preferences.getToken(main))

        // Code 1600 posted on the default EventBus should show its message in a dialog whose
        // confirm button finishes Main.
        EventBus.getDefault().post(LoadNetFailEvent(1600, "应用已停止服务"))
        idle()
        assertTrue(main.texts().contains("应用已停止服务"))
        main.window.decorView.findViewWithText("我知道了").performClick()
        assertTrue(main.isFinishing)
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
     * ignoring case. first() throws when nothing matches, which fails the test.
     */
    private fun View.findViewWithText(text: String): View {
        val out = ArrayList<View>()
        findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT)
        return out.first()
    }
}
