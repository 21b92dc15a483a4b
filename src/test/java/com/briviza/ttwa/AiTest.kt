/*
 * Robolectric screen tests for two paths. The first is AI writing: home toolbox, then scene lists
 * by type, then the chat screen. The second is MainActivity's AI assistant tab, with its feed,
 * item actions, locked items and persona editing. Small private helpers find views by visible
 * text, walk up to list rows or tap listeners, and read the clipboard. openMake and openChat chain
 * the screens, and aiTab drives the tab through its generating state to a three-item feed. Each
 * test starts again from a fresh, logged-in MainActivity and checks what the screens and the
 * server state show.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.EditPersonaActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.MakeActivity
import com.briviza.ttwa.activity.MakeAiActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AiAssistantPersonaBean
import com.briviza.ttwa.fragment.AiAssistantContentFragment
import com.briviza.ttwa.fragment.AiAssistantFragment
import com.briviza.ttwa.fragment.MakeListFragment
import com.donkingliang.labels.LabelsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttp

/** AI creation (scenes, chat) and the AI assistant tab (feed, item actions, persona). */
class AiTest : ScreenTest() {

    /**
     * Each call builds a new MainActivity, runs it through setup, and then logs it in with login
     * before the test uses it.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { login(it) }

    /** The first visible TextView under [root] whose text contains [text]. */
    private fun View.text(text: String): TextView? {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // hidden or gone layout never matches.
        if (visibility != View.VISIBLE) return null
        if (this is TextView && this.text.contains(text)) return this
        // The search is depth-first in child order, and the first match wins. A parent TextView is
        // checked before its children.
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).text(text)?.let { return it }
        return null
    }

    /**
     * Searches from the window's decor view, so matches can come from anywhere in that window, not
     * only from the content view.
     */
    private fun Activity.text(text: String) = window.decorView.text(text)

    /** The list row holding [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    /** A tap on [v], received by it or the nearest parent that listens for taps. */
    private fun tap(v: View): Boolean = if (v.hasOnClickListeners()) v.performClick() else tap(v.parent as View)

    /**
     * On an empty clipboard the safe-call chain ends in null.toString(), which yields the string
     * "null", not null.
     */
    private fun clip(a: Activity) = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text.toString()

    /** Home toolbox "AI写作" → MakeActivity. */
    private fun openMake(): MakeActivity {
        val main = main()
        // The entry must be on screen before it is tapped, because tap(main.text(...)!!) throws on
        // null.
        waitUntil("toolbox") { main.text("AI写作") != null }
        tap(main.text("AI写作")!!)
        return next(main, MakeActivity::class.java)
    }

    /** The scene titled [scene] → MakeAiActivity. */
    private fun openChat(make: MakeActivity, scene: String): MakeAiActivity {
        waitUntil("scenes") { make.text(scene) != null }
        tap(make.text(scene)!!)
        return next(make, MakeAiActivity::class.java)
    }

    /** A finger pulling [v] down past the trigger; the spinner's end, which a drawn frame reports, is delivered by hand. */
    private fun pullDown(v: SwipeRefreshLayout) {
        // All ten events share the down time t, and their event times run t+10 through t+100, then
        // t+120 for the release.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // Ten moves of 80 px each carry the finger from y=10 to y=810, an 800 px pull.
        for (y in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 10, MotionEvent.ACTION_MOVE, 100f, 10f + y * 80, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100f, 810f, 0))
        // The refresh must already be on when the finger lifts. Only the spinner's end is then
        // faked.
        assertTrue("pulled", v.isRefreshing)
        val spinner = v.getChildAt(1)
        // getDeclaredMethod finds only methods declared by the child's own class, so this lookup
        // depends on that class declaring onAnimationEnd. setAccessible is needed because the
        // method is not public.
        spinner.javaClass.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun toolboxOpensScenesByTypePagedAndSceneOpensChat() {
        val make = openMake()
        // Both type pages must have created their views before their RecyclerViews are read.
        waitUntil("type pages") { make.supportFragmentManager.fragments.filterIsInstance<MakeListFragment>().count { it.view != null } == 2 }
        // The destructuring follows fragment order: the first MakeListFragment is taken as the
        // friends list and the second as the marketing list.
        val (friends, marketing) = make.supportFragmentManager.fragments.filterIsInstance<MakeListFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        // Friends must hold exactly two scenes, while marketing needs at least ten, since more can
        // be appended.
        waitUntil("scenes of both types") { friends.adapter!!.itemCount == 2 && marketing.adapter!!.itemCount >= 10 }
        assertTrue(texts(friends).containsAll(listOf("日常分享", "记录生活点滴", "节日祝福")))
        assertFalse(texts(friends).contains("新品推广"))
        tap(make.text("营销推广")!!)
        // Tapping the 营销推广 tab must move the pager to index 1.
        assertEquals(1, make.findViewById<ViewPager2>(R.id.makeViewPager).currentItem)
        marketing.scrollToPosition(marketing.adapter!!.itemCount - 1)
        // The scroll is repeated on every check because each appended page moves the last
        // position. 活动报名 counts as proof that a further page was loaded.
        waitUntil("second page") { marketing.scrollToPosition(marketing.adapter!!.itemCount - 1); texts(marketing).contains("活动报名") }

        // Switches back to the 朋友圈 tab so that the 日常分享 scene is on screen to tap.
        tap(make.text("朋友圈")!!)
        val chat = openChat(make, "日常分享")
        assertEquals("日常分享", chat.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("输入你想分享的事情", chat.findViewById<TextView>(R.id.inputMsgEt).hint.toString())
    }

    @Test
    fun chatAsksPresetAndTypedQuestionsCopiesAnswerAndShowsHistoryOnPullDown() {
        val make = openMake()
        val chat = openChat(make, "日常分享")
        waitUntil("preset") { chat.text("告诉我今天发生了什么") != null }
        // Taps the visible preset question that contains 周末. Its answer is expected to echo the
        // scene tag and 周末.
        tap(chat.text("周末")!!)
        waitUntil("preset answer") { chat.text("【日常分享】周末") != null }
        chat.findViewById<TextView>(R.id.inputMsgEt).text = "帮我写周末露营的朋友圈文案"
        chat.findViewById<View>(R.id.sendMsgIv).performClick()
        waitUntil("typed answer") { chat.text("【日常分享】周末露营") != null }
        // A typed question's answer must carry the （AI生成） suffix at its end.
        assertTrue(chat.text("【日常分享】周末露营")!!.text.endsWith("（AI生成）"))

        // A long press on the whole row opens the menu whose copy_tv is then found in the
        // activity's window.
        row(chat.text("【日常分享】周末露营")!!).performLongClick()
        chat.window.decorView.findViewById<View>(R.id.copy_tv).performClick()
        assertEquals("文案已复制！", ShadowToast.getTextOfLatestToast())
        // The clipboard only has to start with the answer, so any extra text after it is allowed.
        assertTrue(clip(chat).startsWith("【日常分享】周末露营"))

        // Reopening the same scene shows a history tip instead of the earlier exchange. The
        // earlier answer may not be shown until the user pulls down.
        chat.finish()
        val again = openChat(make, "日常分享")
        waitUntil("history tip") { again.text("以上为历史消息") != null }
        assertNotNull(again.text("告诉我今天发生了什么"))
        assertEquals(null, again.text("周末露营"))
        pullDown(again.findViewById(R.id.refreshView))
        waitUntil("history") { again.text("帮我写周末露营的朋友圈文案") != null }
        // Once history has loaded, the tip must be gone.
        assertEquals(null, again.text("以上为历史消息"))
    }

    @Test
    fun sendingAnEmptyQuestionAddsNothing() {
        val chat = openChat(openMake(), "节日祝福")
        waitUntil("preset") { chat.text("想祝福谁呢？") != null }
        val rows = chat.findViewById<RecyclerView>(R.id.msgRv).adapter!!.itemCount
        // Three spaces count as an empty question.
        chat.findViewById<TextView>(R.id.inputMsgEt).text = "   "
        chat.findViewById<View>(R.id.sendMsgIv).performClick()
        idle(500)
        // The row count must be unchanged after half a second, and the send button must stay
        // enabled.
        assertEquals(rows, chat.findViewById<RecyclerView>(R.id.msgRv).adapter!!.itemCount)
        assertTrue(chat.findViewById<View>(R.id.sendMsgIv).isEnabled)
    }

    /** The AI tab's page on screen. */
    private fun MainActivity.page(): View? = supportFragmentManager.fragments.filterIsInstance<AiAssistantFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<AiAssistantContentFragment>().firstOrNull { it.isResumed }?.view

    /** MainActivity's AI tab: its page is being written (retry after the server's two seconds), then shows the feed. */
    private fun aiTab(): MainActivity {
        // The AI tab's page shows a generating state first. The test waits out the server's two
        // seconds, checks that the page did not leave that state by itself, and then retries with
        // the refresh button.
        val main = main()
        main.findViewById<View>(R.id.tab_make_ll).performClick()
        waitUntil("generating") { main.page()?.findViewById<View>(R.id.layoutGenerating)?.visibility == View.VISIBLE }
        // 25 rounds of a 100 ms sleep add up to at least 2.5 s of real time, which is past the two
        // seconds.
        repeat(25) { idle(50); Thread.sleep(100) }   // the server writes a feed in about two seconds
        // The page must still show the generating layout after the wait: only the refresh button
        // loads the feed.
        assertEquals(View.VISIBLE, main.page()!!.findViewById<View>(R.id.layoutGenerating).visibility)
        main.page()!!.findViewById<View>(R.id.btnRefreshGenerating).performClick()
        // The feed is considered ready at exactly three items.
        waitUntil("feed") { main.page()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 3 }
        return main
    }

    private fun item(main: MainActivity, i: Int): View {
        val rv = main.page()!!.findViewById<RecyclerView>(R.id.recyclerView)
        // The holder exists only after scrolling and an idle pass have laid it out. Without a
        // holder at position i, the !! throws.
        rv.scrollToPosition(i)
        idle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun aiTabShowsPersonaScenesAndFeedAfterGenerating() {
        val main = aiTab()
        // Before any edit, the default persona header reads 通用 / 生活分享.
        assertEquals("通用" to "生活分享", main.findViewById<TextView>(R.id.tvPersonaTitle).text.toString() to
                main.findViewById<TextView>(R.id.tvPersonaSubtitle).text.toString())
        val tabs = main.findViewById<View>(R.id.sceneIndicator)
        // The scene tabs, in order, are 推荐, 朋友圈, 产品推广 and 节日问候.
        assertEquals(listOf("推荐", "朋友圈", "产品推广", "节日问候"), texts(tabs))
        assertEquals(View.GONE, main.page()!!.findViewById<View>(R.id.layoutGenerating).visibility)
        assertTrue(texts(item(main, 0)).first().contains("推荐"))
        tap(tabs.text("朋友圈")!!)
        // After switching tabs, the test waits until an item's content mentions 朋友圈.
        waitUntil("moments feed") { main.page()?.findViewById<TextView>(R.id.item_content_tv)?.text?.contains("朋友圈") == true }
    }

    @Test
    fun assistantItemAdjustsUndoesCopiesSharesAndCountsActions() {
        val main = aiTab()
        fun text() = item(main, 0).findViewById<TextView>(R.id.item_content_tv).text.toString()
        val before = text()
        // Opening the adjust panel shows the Undo and Shorter buttons used below.
        item(main, 0).findViewById<View>(R.id.item_adjust_tv).performClick()
        idle()
        item(main, 0).findViewById<View>(R.id.btnUndo).performClick()
        // Undo before any adjustment must report that there is nothing to undo.
        waitUntil("nothing to undo") { ShadowToast.getTextOfLatestToast() == "没有可撤销的修改" }
        item(main, 0).findViewById<View>(R.id.btnShorter).performClick()
        waitUntil("adjusted") { ShadowToast.getTextOfLatestToast() == "调整成功！" }
        val shorter = text()
        // The shorter text must be a prefix of the original apart from its last character. For
        // example, before "abcdef." and shorter "abc." give "abc", a prefix of before.
        assertTrue(shorter.length < before.length && before.startsWith(shorter.dropLast(1)))

        item(main, 0).findViewById<View>(R.id.item_copy_tv).performClick()
        waitUntil("copied") { ShadowToast.getTextOfLatestToast() == "文案已复制到剪切板！" }
        // Copy must take the adjusted text as it stands, not the original.
        assertEquals(shorter, clip(main))
        item(main, 0).findViewById<View>(R.id.btnUndo).performClick()
        // Undo after an adjustment restores the exact original text.
        waitUntil("undone") { text() == before }
        item(main, 0).findViewById<View>(R.id.item_share_tv).performClick()
        waitUntil("share popup") { main.window.decorView.findViewById<View>(R.id.shareWechatTv) != null }
        // The server must have counted exactly one copy and one share click.
        waitUntil("counted") { server.counter("ai_assistant_copy") == 1 && server.counter("ai_assistant_share_click") == 1 }
    }

    @Test
    fun lockedItemsAskForMembershipOrAnAdThatFindsNoFill() {
        val main = aiTab()
        // Item 1 is expected to send the user straight to the membership screen.
        item(main, 1).findViewById<View>(R.id.item_copy_tv).performClick()
        waitUntil("membership") { shadowOf(main).peekNextStartedActivity() != null }
        next(main, BuyVipActivity::class.java)

        val third = item(main, 2)
        third.findViewById<View>(R.id.item_copy_tv).performClick()
        // Item 2 instead offers a choice between a video ad and VIP.
        waitUntil("ad or vip") { main.text("观看视频广告解锁") != null }
        assertNotNull(main.text("开通VIP会员"))
        tap(main.text("观看视频广告解锁")!!)
        // Even though the ad finds no fill, the text is still copied.
        waitUntil("copied anyway") { ShadowToast.getTextOfLatestToast() == "文案已复制到剪切板！" }
        assertEquals(third.findViewById<TextView>(R.id.item_content_tv).text.toString(), clip(main))
    }

    @Test
    fun editPersonaSavesAndTabReloads() {
        val main = aiTab()
        main.findViewById<View>(R.id.tvEditPersona).performClick()
        // The request intent is captured here because receiveResult later needs the same intent to
        // deliver the result back to main.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val edit = next(main, EditPersonaActivity::class.java)
        // The style labels are ready at five options.
        waitUntil("options") { edit.findViewById<LabelsView>(R.id.labelsViewStyle).childCount == 5 }
        edit.findViewById<View>(R.id.layoutIndustrySelect).performClick()
        idle()
        tap(edit.text("餐饮")!!)
        // Choosing the 餐饮 industry sets the identity to 奶茶店主.
        assertEquals("奶茶店主", edit.findViewById<TextView>(R.id.tvIdentity).text.toString())
        edit.findViewById<View>(R.id.layoutIdentitySelect).performClick()
        idle()
        assertNotNull(edit.text("奶茶店主"))
        tap(edit.text("烘焙师")!!)
        val styles = edit.findViewById<LabelsView>(R.id.labelsViewStyle)
        // The first style starts out selected.
        assertTrue(styles.getChildAt(0).isSelected)
        styles.getChildAt(1).performClick()
        styles.getChildAt(2).performClick()
        // Clicking styles 1 and 2 leaves [true, true, false], so after the second selection the
        // third click changes nothing.
        assertEquals(listOf(true, true, false), (0..2).map { styles.getChildAt(it).isSelected })

        edit.findViewById<View>(R.id.btnSavePersona).performClick()
        waitUntil("saved") { edit.text("人设保存成功！") != null }
        tap(edit.text("确定")!!)
        assertTrue(edit.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val ps = ParamsString("app/ai_assistant/persona")
        // Reads the saved persona straight from the server through the app's own request path and
        // blocks until it arrives.
        val stored = RxHttp.postJson(ps.url).addAll(ps.param).toObservableResponse(AiAssistantPersonaBean::class.java).syncRequest().blockingFirst()
        assertEquals("餐饮" to "烘焙师", stored.industry to stored.identity)
        // The stored styles are the two selected labels, in label order.
        assertEquals(listOf("自然真实", "生活化"), stored.styles)

        // Delivering RESULT_OK to MainActivity is what makes the tab load the persona header
        // again.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        waitUntil("reloaded header") { main.findViewById<TextView>(R.id.tvPersonaTitle).text.toString() == "餐饮" }
        assertEquals("烘焙师", main.findViewById<TextView>(R.id.tvPersonaSubtitle).text.toString())
    }
}
