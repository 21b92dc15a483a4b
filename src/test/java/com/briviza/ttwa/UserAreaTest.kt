/*
 * Exercises the user-area screens against the in-process server. Each test either signs in on
 * MainActivity's User tab or uses a bare Activity host signed in by login, seeds server state with
 * post or the Paid helpers, opens a screen with openAct or the screen's own open call, and takes
 * the started activity with next. Results are read through rows, texts and toast, and taps go
 * through tap, which finds a view by its text and climbs to a clickable parent. Each wait polls
 * through waitUntil because requests finish on other threads.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.Paid
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.CWDetailActivity
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.FavoriteActivity
import com.briviza.ttwa.activity.FavoriteCWActivity
import com.briviza.ttwa.activity.FavoritePassageActivity
import com.briviza.ttwa.activity.FeedbackActivity
import com.briviza.ttwa.activity.FestivalActivity
import com.briviza.ttwa.activity.HistoryActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.MessageListActivity
import com.briviza.ttwa.activity.PaidCWActivity
import com.briviza.ttwa.activity.PaidEntryActivity
import com.briviza.ttwa.activity.PaidPassageActivity
import com.briviza.ttwa.activity.SettingActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttp
import java.io.File
import java.net.URL

/** Favourites, purchases, copywriting detail, history, holidays, notices, feedback, settings. */
class UserAreaTest : ScreenTest() {
    /**
     * One phone number serves for signing in and for reading or seeding server state (Paid,
     * feedback, lastCode), so all of them refer to the same account.
     */
    private val phone = "13800000000"

    /** MainActivity, signed in, on the User tab. */
    private fun userTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // user_logout_tv is polled as the sign that the tab views exist. Login runs before the
        // User tab is clicked so the tab shows a session, and the 300 ms idle lets the tab switch
        // settle.
        waitUntil("tabs") { main.findViewById<View>(R.id.user_logout_tv) != null }
        login(main, phone)
        main.findViewById<View>(R.id.tab_user_ll).performClick()
        idle(300)
        return main
    }

    /** A signed-in host that starts the screens the app has no route to. */
    private fun host(signIn: Boolean = true): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { if (signIn) login(it, phone) }

    /** Starts [cls] by the plain class intent (openAct) from [from]. */
    private fun <A : Activity> open(from: Activity, cls: Class<A>): A {
        // openAct queues the intent on from. next then checks its class and builds the activity,
        // so a route to another class fails here and names the started class.
        openAct(from, cls)
        return next(from, cls)
    }

    /** Sends a request through the app's request path (token from the signed-in session). */
    private fun post(route: String, vararg kv: Pair<String, String>) {
        // Pairs are added in the order given. The reply body is read as a String and discarded.
        val ps = ParamsString(route).apply { kv.forEach { add(it.first, it.second) } }
        RxHttp.postJson(ps.url).addAll(ps.param).toObservableResponse(String::class.java).syncRequest().blockingFirst()
    }

    /**
     * Defaults to R.id.recyclerView. Screens with another list id, such as recyclerHistory on
     * HistoryActivity, pass it.
     */
    private fun Activity.list(id: Int = R.id.recyclerView) = findViewById<RecyclerView>(id)

    /**
     * Idles first so bound rows are laid out before their texts are read. Only rows attached to
     * the RecyclerView are seen, which is why the paging and holiday tests scroll first.
     */
    private fun Activity.rows(id: Int = R.id.recyclerView): List<String> { idle(); return texts(list(id)) }

    /** Clicks the visible [text] under the window, or the first clickable view holding it. */
    private fun Activity.tap(text: String, long: Boolean = false) {
        // Idles first so the text being looked for has been drawn after the previous action.
        idle()
        // Depth-first search in child order. It returns the first visible TextView whose whole
        // text equals text and skips hidden subtrees entirely.
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The failure message lists every visible text, to show what the screen held instead.
        var v = find(window.decorView) ?: throw AssertionError("no \"$text\" in ${texts()}")
        // Climbs parents until one accepts the wanted kind of click, so a row label with no
        // listener hands the click to its row layout. The loop stops at the root, which is clicked
        // anyway.
        while (!(if (long) v.isLongClickable else v.hasOnClickListeners()) && v.parent is View) v = v.parent as View
        if (long) v.performLongClick() else v.performClick()
        // Lets handlers posted by the click run before the caller checks results.
        idle()
    }

    /**
     * Latest toast text recorded by Robolectric. Waits compare it against the exact expected
     * message.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun j37FavouriteCopywritingListsWhatTheUserFavouritedAndPages() {
        val main = userTab()
        (1..11).forEach { post("app/copywriting/collect", "id" to "$it") }
        // Favourites with ids 1 to 11 are seeded first. The list is expected to show id 11 at the
        // top and to reach id 1 only after scrolling, which is how paging is observed.
        main.findViewById<View>(R.id.user_collect_tv).performClick()
        val fav = next(main, FavoriteCWActivity::class.java)
        waitUntil("favourites") { fav.rows().isNotEmpty() }
        assertTrue(fav.rows().toString(), fav.rows().any { it.startsWith("晚安，愿你今夜好梦") })   // newest favourite (11) first
        waitUntil("second page") {
            // The scroll repeats on every poll, so rows appended to the adapter after a later page
            // loads are reached on a following poll.
            fav.list().scrollToPosition(fav.list().adapter!!.itemCount - 1)
            fav.rows().any { it.startsWith("早安！") }                        // the oldest favourite (1)
        }
    }

    @Test
    fun j38FavouritesHubOpensFavouritePassages() {
        val host = host()
        // Only passage 3 is favourited, so the passage list gets that row and the copywriting list
        // opened from the same hub shows the empty-data text.
        post("app/special_text/collect", "id" to "3")
        val hub = open(host, FavoriteActivity::class.java)
        hub.findViewById<View>(R.id.collect_passage_tv).performClick()
        val passages = next(hub, FavoritePassageActivity::class.java)
        waitUntil("favourite passages") { passages.rows().contains("慢慢来，一切都来得及。") }
        hub.findViewById<View>(R.id.collect_cw_tv).performClick()
        val cw = next(hub, FavoriteCWActivity::class.java)
        waitUntil("empty favourites") { cw.texts().contains(cw.getString(R.string.empty_no_data)) }
    }

    @Test
    fun j39PaidEntryListsBoughtCopywritingAndPassages() {
        val host = host()
        // Paid.bought is given the server, the phone and the key cw:3. The test then expects one
        // bought copywriting row and an empty passage list.
        Paid.bought(server, phone, "cw:3")
        val entry = open(host, PaidEntryActivity::class.java)
        entry.findViewById<View>(R.id.collect_cw_tv).performClick()
        val cw = next(entry, PaidCWActivity::class.java)
        waitUntil("bought copywriting") { cw.rows().any { it.startsWith("所有的努力都不会被辜负") } }
        entry.findViewById<View>(R.id.collect_passage_tv).performClick()
        val st = next(entry, PaidPassageActivity::class.java)
        waitUntil("no bought passage") { st.texts().contains("暂无相关数据") }
    }

    @Test
    fun j40FreeDetailShowsFavouritesSavesMediaAndWritesHistory() {
        val host = host()
        CWDetailActivity.open(host, "2")
        val detail = next(host, CWDetailActivity::class.java)
        waitUntil("detail") { detail.findViewById<TextView>(R.id.contentTv).text.startsWith("清晨的第一杯咖啡") }
        detail.findViewById<View>(R.id.likeTv).performClick()
        // isSelected on likeTv is the visible sign of a favourite. It is polled because the
        // request returns on another thread.
        waitUntil("favourited") { detail.findViewById<View>(R.id.likeTv).isSelected }
        detail.findViewById<View>(R.id.saveTv).performClick()
        // Only the toast is checked for the save. The clipboard and album contents are not read.
        waitUntil("saved") { toast() == "文字已复制，图片已保存到相册！" }
        // Gives the detail 600 ms of looper time before history opens, because the history rows
        // are read once without waiting.
        idle(600)
        val history = open(host, HistoryActivity::class.java)
        assertTrue(history.rows(R.id.recyclerHistory).any { it.startsWith("清晨的第一杯咖啡") })
        val fav = open(host, FavoriteCWActivity::class.java)
        waitUntil("in favourites") { fav.rows().any { it.startsWith("清晨的第一杯咖啡") } }
    }

    @Test
    fun j40LevelGateSendsMemberTextToBuyVipAndUnlocksLevel2ByTheAdErrorPath() {
        val host = host()
        CWDetailActivity.open(host, "3")
        val member = next(host, CWDetailActivity::class.java)
        // Id 3 is gated for a signed-in user who is not a member: save goes straight to
        // BuyVipActivity.
        waitUntil("level 1 detail") { member.findViewById<TextView>(R.id.contentTv).text.isNotEmpty() }
        member.findViewById<View>(R.id.saveTv).performClick()
        // The returned screen is unused; next already fails if another class was started.
        next(member, BuyVipActivity::class.java)

        // For id 5, save opens a popup with two choices. The upgrade choice starts BuyVipActivity,
        // and the ad choice, on the path the test name calls the ad error path, unlocks the text.
        CWDetailActivity.open(host, "5")
        val level2 = next(host, CWDetailActivity::class.java)
        waitUntil("level 2 detail") { level2.findViewById<TextView>(R.id.contentTv).text.isNotEmpty() }
        level2.findViewById<View>(R.id.saveTv).performClick()
        level2.tap("升级Pro版解锁全部")
        next(level2, BuyVipActivity::class.java)
        level2.findViewById<View>(R.id.saveTv).performClick()
        level2.tap("观看广告解锁此文案")
        waitUntil("unlocked") { toast() == "已解锁" }
        // Once unlocked, save copies without the popup. The toast is read without waiting, so this
        // copy completes within the click.
        level2.findViewById<View>(R.id.saveTv).performClick()
        assertEquals("文字已复制", toast())

        // Id 999 is unknown to the server. The detail shows its error text, and save reports a
        // data error instead of copying.
        CWDetailActivity.open(host, "999")
        val missing = next(host, CWDetailActivity::class.java)
        waitUntil("error") { missing.texts().contains("文案不存在或已下架") }
        missing.findViewById<View>(R.id.saveTv).performClick()
        assertEquals("数据返回错误，请检查网络后重试！", toast())
    }

    @Test
    fun j40SignedOutOpenAsksLoginAndVipPassesTheGate() {
        val host = host(signIn = false)
        CWDetailActivity.open(host, "3")
        // Signed out, open starts nothing and shows the login popup on the host, found by its
        // login_cb checkbox.
        assertNull(shadowOf(host).nextStartedActivity)
        assertNotNull("login popup", host.window.decorView.findViewById(R.id.login_cb))

        // The phone is made VIP before signing in, so the user returned by login is expected to
        // pass the gate on id 3.
        Paid.vip(server, phone)
        login(host, phone)
        CWDetailActivity.open(host, "3")
        val vip = next(host, CWDetailActivity::class.java)
        waitUntil("detail") { vip.findViewById<TextView>(R.id.contentTv).text.isNotEmpty() }
        vip.findViewById<View>(R.id.saveTv).performClick()
        assertEquals("文字已复制", toast())
    }

    @Test
    fun j41HistoryListsDetailsViewedNewestFirst() {
        val host = host()
        val empty = open(host, HistoryActivity::class.java)
        // Read without waiting: an empty history is expected to show the empty-data string right
        // after setup.
        assertTrue(empty.texts().contains(empty.getString(R.string.empty_no_data)))
        // Ids 1, 8 and then 1 again. The repeat view must move id 1 ahead of id 8 rather than add
        // a second row, as the two asserts below check.
        for (id in listOf("1", "8", "1")) {
            CWDetailActivity.open(host, id)
            val d = next(host, CWDetailActivity::class.java)
            waitUntil("detail $id") { d.findViewById<TextView>(R.id.contentTv).text.isNotEmpty() }
            // Gives each detail 600 ms of looper time before the next one opens.
            idle(600)
        }
        val rows = open(host, HistoryActivity::class.java).rows(R.id.recyclerHistory)
        // Order is compared by the index of the first row starting with each text. Id 1, viewed
        // last, must come first.
        assertTrue(rows.toString(), rows.indexOfFirst { it.startsWith("早安！") } < rows.indexOfFirst { it.startsWith("世界那么大") })
        assertEquals(1, rows.count { it.startsWith("早安！") })
    }

    @Test
    fun j42FestivalListsHolidayGroupsWithCountdowns() {
        // host(false) is not signed in, so the holiday list is expected to load without a session.
        val fest = open(host(false), FestivalActivity::class.java)
        // The first row is a group header. A holiday row's label, countdown and unit are separate
        // TextViews, hence the separate words in containsAll.
        waitUntil("holidays") { fest.rows().firstOrNull() == "公历节日" }
        assertTrue(fest.rows().containsAll(listOf("元旦", "还有", "天")))
        // The last group is attached, and so read, only after scrolling to the end.
        fest.list().scrollToPosition(fest.list().adapter!!.itemCount - 1)
        assertTrue(fest.rows().toString(), fest.rows().containsAll(listOf("二十四节气", "冬至")))
    }

    @Test
    fun j43MessagesDeleteOneThenClearAll() {
        val host = host()
        // Posting feedback first adds a feedback notice beside the welcome notice, and deleting
        // the welcome notice must leave it in place.
        post("app/suggest/feedback", "propose" to "希望多些节日文案")
        val msgs = open(host, MessageListActivity::class.java)
        waitUntil("notices") { msgs.rows().contains("意见反馈") && msgs.rows().contains("欢迎来到天天文案") }
        // The long press opens a confirm dialog; tap climbs to the long-clickable row.
        msgs.tap("欢迎来到天天文案", long = true)
        msgs.tap("确定")
        waitUntil("deleted") { toast() == "已删除该条消息!" && !msgs.rows().contains("欢迎来到天天文案") }
        assertTrue(msgs.rows().contains("意见反馈"))
        // Clear-all also asks for confirmation. Afterwards the empty text shows and clear_tv is
        // hidden.
        msgs.tap("清空")
        msgs.tap("确定")
        waitUntil("cleared") { msgs.texts().contains("暂无消息通知") }
        assertEquals(View.GONE, msgs.findViewById<View>(R.id.clear_tv).visibility)
    }

    @Test
    fun serverRefusalsReachTheUser() {
        val host = host()
        val msgs = open(host, MessageListActivity::class.java)
        waitUntil("notice") { msgs.rows().contains("欢迎来到天天文案") }
        // Clearing notices on the server while the list is loaded makes the single delete target a
        // notice that no longer exists, and the server's refusal must reach a toast.
        post("app/notice/del_all")                                         // gone on the server, still listed
        msgs.tap("欢迎来到天天文案", long = true)
        msgs.tap("确定")
        waitUntil("refused") { toast() == "消息不存在" }

        // The server ends the session while the app keeps its token, so the next list request is
        // expected to put the sign-in message in the list's error view.
        post("app/user/exit")                                              // the session ends on the server
        val fav = open(host, FavoriteCWActivity::class.java)
        waitUntil("error view") { fav.texts().contains("请先登录") }
    }

    @Test
    fun j44FeedbackSendsTextWithPickedImage() {
        val host = host()
        val form = open(host, FeedbackActivity::class.java)
        // An 8 by 8 PNG is written to the app cache so its bytes can be compared later with what
        // the server stored.
        val png = File(form.cacheDir, "shot.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        form.findViewById<View>(R.id.upload_iv).performClick()
        // The picker intent is taken from the shadow and answered with RESULT_OK and the file URI,
        // as the system picker would.
        val pick = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        form.findViewById<EditText>(R.id.feedback_input_et).setText("图片上传后能看到吗")
        form.findViewById<View>(R.id.commit_tv).performClick()
        waitUntil("sent") { toast() == "提交成功，谢谢您的反馈！" }
        assertTrue(form.isFinishing)
        // single fails unless exactly one feedback is stored for this phone. img is a URL, and its
        // fetched bytes must equal the file's bytes.
        val (text, img) = server.feedback(phone).single()
        assertEquals("图片上传后能看到吗", text)
        assertTrue(img, URL(img).readBytes().contentEquals(png.readBytes()))
    }

    @Test
    fun j44EmptyFeedbackIsRefused() {
        val form = open(host(), FeedbackActivity::class.java)
        // Whitespace-only text counts as empty. The refusal toast appears at once, the button
        // stays enabled and nothing reaches the server.
        form.findViewById<EditText>(R.id.feedback_input_et).setText("   ")
        form.findViewById<View>(R.id.commit_tv).performClick()
        assertEquals("写点东西嘛。。。", toast())
        assertTrue(form.findViewById<View>(R.id.commit_tv).isEnabled)
        assertTrue(server.feedback(phone).isEmpty())
    }

    @Test
    fun j45SettingsOpenAgreementPrivacyAndAboutPages() {
        val main = userTab()
        main.findViewById<View>(R.id.user_setting_tv).performClick()
        val settings = next(main, SettingActivity::class.java)
        // Each of the three entries is clicked in turn, and the opened web screen's title is
        // recorded with the last URL its WebView loaded.
        val urls = listOf(R.id.agreement_tv, R.id.privacy_tv, R.id.about_tv).map {
            settings.findViewById<View>(it).performClick()
            val web = next(settings, CommonWebAct::class.java)
            web.findViewById<TextView>(R.id.title_tv).text.toString() + " " + shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        }
        // The expected URLs end with this session's token. Everything from &device_id on is cut
        // off before comparison, so that part is not checked.
        val token = "token=" + Preferences.getToken(main)
        assertEquals(listOf("用户服务协议 https://web.service.example/app/agreement/view?type=user&$token",
            "用户隐私政策 https://web.service.example/app/agreement/view?type=privacy&$token",
            "关于我们 https://api.example/app/setup/about_us?$token"), urls.map { it.substringBefore("&device_id") })
    }
}
