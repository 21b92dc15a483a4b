/*
 * Robolectric tests of the Home tab, written as user steps. openHome clears the first-run and
 * scan-mode preferences, initialises the SDKs, optionally grants VIP and signs in, then builds
 * MainActivity and waits for the hot feed to fill. clickText and card find views by their shown
 * text or by copywriting id. Each test clicks through the screen and then checks list contents,
 * the ViewPager2 page index, the Intent the activity started, or the CWListAdapter load-more
 * status. The tab checks depend on category order: index 1 is 早安 and index 3 is 情感.
 */
package com.briviza.ttwa

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import apiserver.Paid
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.MakeActivity
import com.briviza.ttwa.activity.MarketingAlbumActivity
import com.briviza.ttwa.activity.PassageActivity
import com.briviza.ttwa.activity.PhotoEditActivity
import com.briviza.ttwa.activity.PuzzleListActivity
import com.briviza.ttwa.activity.QuotationActivity
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.Preferences
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Past the consent as its confirm button leaves the app, signed in (as a VIP with [vip]) unless told not, on the Home tab. */
internal fun ScreenTest.openHome(signIn: Boolean = true, vip: Boolean = false): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // The first-in flag is cleared here instead of tapping through the consent screen, because
    // that screen's confirm button leaves the app.
    Preferences.setFirstIn(app, false)
    Preferences.setScanMode(app, false)
    LoginUtil.initSdks(app)
    // VIP is granted on the test server before the sign-in, so the login that follows already
    // carries the VIP level.
    if (vip) Paid.vip(server, "13800000000")
    // signed in before the Home tab opens, so its cards are bound with the user's level
    if (signIn) login(Robolectric.buildActivity(Activity::class.java).setup().get())
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Elvis binds tighter than `>`, so this reads as `(count ?: 0) > 2`. A missing view or adapter
    // counts as 0 and the wait keeps going instead of throwing.
    waitUntil("hot feed", 30_000) { main.findViewById<RecyclerView?>(R.id.recyclerTopic)?.adapter?.itemCount ?: 0 > 2 }
    return main
}

/**
 * Callers cast this list's adapter to CWListAdapter to read its rows and load-more state.
 */
internal fun hotFeed(main: MainActivity): RecyclerView = main.findViewById(R.id.recyclerTopic)

/** Taps the shown text [text] under [root], or the nearest ancestor listening for clicks (list rows). */
internal fun ScreenTest.clickText(root: View, text: String) {
    // Depth-first search that returns the first match in child order. Only a TextView that is
    // shown and whose text equals the given text exactly counts.
    fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    waitUntil("\"$text\" shown") { find(root) != null }
    var v: View = find(root)!!
    // Climbs from the TextView to the first ancestor that has a click listener. If none has one,
    // it stops at the window's root view, whose parent is not a View, and clicks that.
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    // idle() runs after the click, so the listener's work and any posted tasks finish before the
    // caller checks anything.
    v.performClick()
    idle()
}

/** The card of copywriting [id] in a CWListAdapter list, scrolled into view. */
internal fun ScreenTest.card(rv: RecyclerView, id: String): View {
    val adapter = rv.adapter as CWListAdapter
    // Adapter positions count the header rows first. For example, with 1 header and the id at data
    // index 4, the card is at position 5.
    val at = adapter.data.indexOfFirst { it.id == id } + adapter.headerLayoutCount
    // The scroll makes the row get bound. Otherwise findViewHolderForAdapterPosition returns null
    // and the `!!` throws.
    rv.scrollToPosition(at)
    idle()
    return rv.findViewHolderForAdapterPosition(at)!!.itemView
}

/** The Home tab (hot feed, toolbox, category tabs and picker), a category's list, paging. */
class HomeFeedTest : ScreenTest() {

    /**
     * Content can be null, which is why callers use `!!` before reading the text.
     */
    private fun contents(rv: RecyclerView) = (rv.adapter as CWListAdapter).data.map { it.content }

    @Test
    fun homeShowsHotFeedToolboxAndCategoryTabs() {
        val main = openHome()
        val shown = main.texts()
        // Each label is passed as its own failure message, so a failing run names the missing
        // label.
        listOf("热门", "早安", "励志", "情感", "朋友圈", "特殊文案", "营销专辑", "AI写作").forEach { assertTrue(it, it in shown) }
        // the hot feed is the most collected/shared first, 10 a page
        assertEquals(10, contents(hotFeed(main)).size)
        assertTrue(contents(hotFeed(main))[0]!!.startsWith("所有的努力都不会被辜负"))
    }

    @Test
    fun categoryPickerMovesToTheChosenCategory() {
        val main = openHome()
        // The expand arrow opens the category picker. The picker is looked up through the window's
        // decor view, not the activity content.
        main.findViewById<View>(R.id.expand_iv).performClick()
        idle()
        val picker = main.window.decorView.findViewById<View>(R.id.labelsView)
        assertEquals(listOf("热门", "早安", "励志", "情感", "朋友圈"), texts(picker))
        clickText(picker, "情感")
        val pager = main.findViewById<ViewPager2>(R.id.mainViewPager)
        // 情感 is fourth in the picker's list, so the pager should be at index 3.
        assertEquals(3, pager.currentItem)
        // Either result counts as closed: the picker is detached or it is no longer shown.
        assertTrue(picker.parent == null || !picker.isShown)
    }

    @Test
    fun toolboxAliasesOpenTheirScreens() {
        val main = openHome()
        val routes = mapOf(
            "特殊文案" to PassageActivity::class.java, "语录" to QuotationActivity::class.java,
            "图片处理" to PhotoEditActivity::class.java, "朋友圈拼图" to PuzzleListActivity::class.java,
            "营销专辑" to MarketingAlbumActivity::class.java, "朋友圈不折叠" to CommonWebAct::class.java,
            "AI写作" to MakeActivity::class.java,
        )
        val grid = main.findViewById<RecyclerView>(R.id.recyclerHeader)
        routes.forEach { (name, cls) ->
            clickText(grid, name)
            // nextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            assertEquals(name, cls.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun toolboxAsksASignedOutUserToLogIn() {
        val main = openHome(signIn = false)
        clickText(main.findViewById(R.id.recyclerHeader), "营销专辑")
        // When signed out, no screen is started. The code-login layout appears in the window
        // instead.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertTrue(main.window.decorView.findViewById<View>(R.id.code_login_layout) != null)
    }

    @Test
    fun categoryTabListsThatCategoryNewestFirstOnOnePage() {
        val main = openHome()
        clickText(main.findViewById(R.id.mainIndicator), "早安")
        val pager = main.findViewById<ViewPager2>(R.id.mainViewPager)
        assertEquals(1, pager.currentItem)
        // A ViewPager2's child 0 is its inner RecyclerView. The holder at position 1 is the 早安
        // page, which holds that category's own list.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("早安 list") { (list.adapter as CWListAdapter).data.isNotEmpty() }
        val adapter = list.adapter as CWListAdapter
        // Ids arrive newest first, as 9, 2, 1.
        assertEquals(listOf("9", "2", "1"), adapter.data.map { it.id })
        // its only page is the last: load-more ends there
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun hotFeedAppendsTheSecondPageThenStopsAndRetriesAFailedPage() {
        val main = openHome()
        val rv = hotFeed(main)
        val adapter = rv.adapter as CWListAdapter
        // Complete after the first page means the adapter will still ask for more.
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)
        val first = contents(rv)
        // a load-more that fails on the network keeps the list, and the retry asks for the same page
        server.stop()
        // Scrolling to the last row is what makes the adapter request the next page while the
        // server is down.
        rv.scrollToPosition(adapter.itemCount - 1)
        waitUntil("load-more failed") { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(first, contents(rv))
        startServer()
        // Starts the load again by hand once the server is back. The request is for the page that
        // failed.
        adapter.loadMoreModule.loadMoreToLoading()
        waitUntil("second page") { adapter.data.size > 10 }
        assertEquals(first, contents(rv).take(10))
        // 10 rows from the first page plus 2 from the second give 12. The short second page sets
        // the status to End.
        assertEquals(12, adapter.data.size)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }
}
