/*
 * Robolectric screen tests for copywriting features: card actions on the home feed and the unlock
 * choices for locked cards, the forward popup and saving to the album, label and topic lists,
 * search with its history, marketing albums and scenes, and the web page with its JavaScript
 * bridge. Small helpers read the clipboard, the ids shown in a CWListAdapter, and server state
 * fetched directly through the app's own request path. CONTENT holds the expected clipboard text
 * for cards 1, 3 and 5.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import apiserver.Paid
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.LabelListActivity
import com.briviza.ttwa.activity.MarketingAlbumActivity
import com.briviza.ttwa.activity.SceneCWActivity
import com.briviza.ttwa.activity.SearchActivity
import com.briviza.ttwa.activity.TopicContentActivity
import com.briviza.ttwa.activity.TopicListActivity
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.Tools
import com.briviza.ttwa.views.like.IconCountView
import com.briviza.ttwa.wxapi.WXEntryActivity
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttp
import java.io.File
import java.net.URLEncoder

/** Card actions, forward popup, search, labels, topics, marketing, scenes, web page. */
class CopywritingTest : ScreenTest() {

    /**
     * The getter reads the clipboard again on every access. With nothing copied it stays null,
     * unlike a toString on null, and assertNull relies on that.
     */
    private val clipboard get() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString()

    /**
     * getValue throws for any id missing from CONTENT, so only cards 1, 3 and 5 can be checked
     * against their text.
     */
    private fun content(id: String) = CONTENT.getValue(id)

    private fun toastSaid(text: String) = waitUntil("toast $text", 20_000) { ShadowToast.getTextOfLatestToast() == text }

    private fun list(a: Activity): RecyclerView = a.findViewById(R.id.recyclerView)

    /**
     * Returns ids in adapter order, so the assertions below check the order as well as the
     * contents.
     */
    private fun ids(rv: RecyclerView) = (rv.adapter as CWListAdapter).data.map { it.id }

    private fun loaded(rv: RecyclerView) = waitUntil("list", 20_000) { (rv.adapter as CWListAdapter).data.isNotEmpty() }

    /** What the server holds for the signed-in user (its own request path, as the app sends it). */
    private fun favourites(): List<String?> {
        // Only the first page of favourites is fetched. The list!! throws if the response has no
        // list.
        val ps = ParamsString("app/copywriting/collect_list").add("pageNo", "1")
        return RxHttp.postJson(ps.url).addAll(ps.param).toObservableListBean(CopywritingBean::class.java)
            .blockingFirst().list!!.map { it.id }
    }

    private fun shareCount(id: String): Int? {
        val ps = ParamsString("app/copywriting/detail").add("id", id)
        // Returns the card's share_num from the detail endpoint, which can be null.
        return RxHttp.postJson(ps.url).addAll(ps.param).toObservableResponse(CopywritingBean::class.java).blockingFirst().share_num
    }

    private fun web(main: Activity): CommonWebAct {
        // The web page opens from the 朋友圈不折叠 entry in the home header.
        clickText(main.findViewById(R.id.recyclerHeader), "朋友圈不折叠")
        return next(main, CommonWebAct::class.java)
    }

    private fun bridge(act: CommonWebAct): CommonWebAct.AndroidJsInterface =
        shadowOf(act.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("AndroidJsInterface") as CommonWebAct.AndroidJsInterface

    // ---------------------------------------------------------------- Card actions

    @Test
    fun freeCardCopyPutsItsTextOnTheClipboard() {
        val main = openHome()
        card(hotFeed(main), "1").findViewById<View>(R.id.item_copy_tv).performClick()
        toastSaid("文案已复制到剪切板！")
        assertEquals(content("1"), clipboard)
    }

    @Test
    fun vipCopiesAMembersOnlyCardStraightAway() {
        val main = openHome(vip = true)
        val card = card(hotFeed(main), "3")
        // For a VIP user the members-only badge on card 3 is hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.item_vip_iv).visibility)
        card.findViewById<View>(R.id.item_copy_tv).performClick()
        toastSaid("文案已复制到剪切板！")
        assertEquals(content("3"), clipboard)
    }

    @Test
    fun lockedCardOffersItsUnlockOptions() {
        val main = openHome()
        card(hotFeed(main), "5").findViewById<View>(R.id.item_copy_tv).performClick()
        waitUntil("unlock options") { "开通会员，全部免费" in main.texts() }
        // The sheet offers five ways to unlock: membership, a WeChat share, an app-store review, a
        // video and a single purchase.
        assertTrue(main.texts().containsAll(listOf("分享到微信解锁", "去应用市场好评解锁", "观看视频免费解锁", "单独购买（¥1.00）")))
        // Nothing may be copied while the card is still locked.
        assertNull(clipboard)
        clickText(main.window.decorView, "观看视频免费解锁")   // no ad fills: reported, nothing unlocks
        toastSaid("加载广告失败，请使用其他方式解锁")
        // A failed ad leaves the card locked, so copying again brings back the same options.
        card(hotFeed(main), "5").findViewById<View>(R.id.item_copy_tv).performClick()
        waitUntil("unlock options again") { "开通会员，全部免费" in main.texts() }
        assertNull(clipboard)
        clickText(main.window.decorView, "开通会员，全部免费")
        next(main, BuyVipActivity::class.java)
    }

    @Test
    fun reviewOptionUnlocksTheCard() {
        val main = openHome()
        val copy = card(hotFeed(main), "5").findViewById<View>(R.id.item_copy_tv)
        copy.performClick()
        waitUntil("unlock options") { "去应用市场好评解锁" in main.texts() }
        clickText(main.window.decorView, "去应用市场好评解锁")
        // Choosing the review option launches a market: URI. That launch alone unlocks the card;
        // the next copy succeeds without any result coming back.
        assertEquals("market", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data?.scheme)
        copy.performClick()
        toastSaid("文案已复制到剪切板！")
        assertEquals(content("5"), clipboard)
    }

    @Test
    fun shareOptionSharesToWeChatAndItsAnswerUnlocksTheCard() {
        val main = openHome()
        val copy = card(hotFeed(main), "5").findViewById<View>(R.id.item_copy_tv)
        copy.performClick()
        waitUntil("unlock options") { "分享到微信解锁" in main.texts() }
        clickText(main.window.decorView, "分享到微信解锁")
        // The share popup must appear before 微信好友 is tapped.
        waitUntil("share popup") { "天天文案，每天都有好文案" in main.texts() }
        clickText(main.window.decorView, "微信好友")
        waitUntil("handed to WeChat") { "微信好友" !in main.texts() }
        // Builds the WeChat entry activity and feeds it a successful SendMessageToWX response,
        // playing the part of WeChat's answer.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        // The successful share must be reported once under deed_share_wx before the copy works.
        waitUntil("share reported") { server.counter("deed_share_wx") == 1 }
        copy.performClick()
        toastSaid("文案已复制到剪切板！")
        assertEquals(content("5"), clipboard)
    }

    @Test
    fun favouriteTogglesOnTheServer() {
        val main = openHome()
        val heart = card(hotFeed(main), "1").findViewById<IconCountView>(R.id.item_collect_view)
        heart.performClick()
        waitUntil("stored") { favourites() == listOf("1") }
        // The heart's count goes from 12 to 13 when favoured and back to 12 when removed,
        // alongside the server list.
        assertEquals(13L, heart.getCount())
        heart.performClick()
        waitUntil("removed") { favourites().isEmpty() }
        assertEquals(12L, heart.getCount())
    }

    @Test
    fun videoCardPlaysFullScreen() {
        val main = openHome()
        card(hotFeed(main), "6").findViewById<View>(R.id.item_pic_iv).performClick()
        idle()
        val player = main.window.decorView.findViewById<StandardGSYVideoPlayer>(R.id.pop_video_player)
        // The tag is "Full_" followed by the last 8 characters of the URL, which are "/sea.mp4".
        assertEquals("Full_/sea.mp4", player.playTag)   // tagged by the url's last 8 characters
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
    }

    // ---------------------------------------------------------------- Label list

    @Test
    fun labelOpensItsList() {
        val main = openHome()
        card(hotFeed(main), "3").findViewById<View>(R.id.item_label_tv).performClick()
        val labels = next(main, LabelListActivity::class.java)
        assertEquals("正能量", labels.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        loaded(list(labels))
        assertEquals(listOf("4", "3"), ids(list(labels)))
    }

    // ---------------------------------------------------------------- Forward popup

    @Test
    fun forwardSavesTheImagesToTheAlbumAndCountsTheShare() {
        // Marks card 4 as bought for the signed-in phone before the screen opens, so that
        // forwarding card 4 is allowed.
        Paid.bought(server, "13800000000", "cw:4")
        val main = openHome()
        card(hotFeed(main), "4").findViewById<View>(R.id.item_share_tv).performClick()
        // Forwarding copies the card's text first.
        toastSaid("文案已复制到剪切板！")
        val photos = main.window.decorView.findViewById<RecyclerView>(R.id.recyclerPhoto)
        assertEquals(4, photos.adapter!!.itemCount)   // three pictures and the "add" cell
        main.window.decorView.findViewById<View>(R.id.shareAlbumTv).performClick()
        toastSaid("已保存到相册")
        // Exactly three files with the ttwa_ prefix must be in the app's image directory.
        assertEquals(3, Tools.getImageDir(main).listFiles()!!.count { it.name.startsWith("ttwa_") })
        waitUntil("in the gallery") { inGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 3 }   // added on their own threads
        // Card 4's share count must read 4 after saving.
        assertEquals(4, shareCount("4"))
    }

    private fun inGallery(uri: Uri) = RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null)!!.use { it.count }

    @Test
    fun forwardingAVideoCardShowsAndSavesItsVideo() {
        val main = openHome()
        card(hotFeed(main), "6").findViewById<View>(R.id.item_share_tv).performClick()
        toastSaid("文案已复制到剪切板！")
        val pop = main.window.decorView
        // A video card shows its cover image in place of the photo grid.
        assertEquals(View.VISIBLE, pop.findViewById<View>(R.id.coverIv).visibility)
        assertEquals(View.GONE, pop.findViewById<View>(R.id.recyclerPhoto).visibility)
        pop.findViewById<View>(R.id.shareAlbumTv).performClick()
        toastSaid("已保存到相册")
        waitUntil("in the gallery") { inGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) == 1 }
    }

    @Test
    fun forwardToWeChatSaysWhenItIsNotInstalled() {
        val main = openHome()
        card(hotFeed(main), "1").findViewById<View>(R.id.item_share_tv).performClick()
        toastSaid("文案已复制到剪切板！")
        main.window.decorView.findViewById<View>(R.id.shareWechatTv).performClick()
        clickText(main.window.decorView, "去转发")
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast())
        // Card 1's share count is read back as 9.
        assertEquals(9, shareCount("1"))
    }

    // ---------------------------------------------------------------- Search

    @Test
    fun searchFindsAndRemembersTheKeyword() {
        val main = openHome()
        main.findViewById<View>(R.id.search_iv).performClick()
        val search = next(main, SearchActivity::class.java)
        search.findViewById<EditText>(R.id.input_et).setText("旅行")
        // Sends the keyboard's Go action to run the search, as pressing Go would.
        search.findViewById<EditText>(R.id.input_et).onEditorAction(EditorInfo.IME_ACTION_GO)
        loaded(list(search))
        assertEquals(listOf("12", "8", "6"), ids(list(search)))
        // the next search screen offers it as history, and a tap searches it again
        main.findViewById<View>(R.id.search_iv).performClick()
        val again = next(main, SearchActivity::class.java)
        // The remembered keyword makes the history block visible on the next search screen.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.historyLayout).visibility)
        clickText(again.findViewById(R.id.labelsView), "旅行")
        loaded(list(again))
        assertEquals(listOf("12", "8", "6"), ids(list(again)))
    }

    @Test
    fun searchWithAnEmptyKeywordDoesNothing() {
        val main = openHome()
        main.findViewById<View>(R.id.search_iv).performClick()
        val search = next(main, SearchActivity::class.java)
        // Go is sent with nothing typed.
        search.findViewById<EditText>(R.id.input_et).onEditorAction(EditorInfo.IME_ACTION_GO)
        idle(500)
        assertTrue((list(search).adapter as CWListAdapter).data.isEmpty())
        // An empty search returns no results, stores no history, and leaves the history block
        // hidden.
        assertTrue(Preferences.getSearchHistory(search).isEmpty())
        assertEquals(View.GONE, search.findViewById<View>(R.id.historyLayout).visibility)
    }

    // ---------------------------------------------------------------- Topic albums

    @Test
    fun topicAlbumOpensItsContent() {
        val main = openHome()
        main.findViewById<View>(R.id.festival_iv).performClick()
        val topics = next(main, TopicListActivity::class.java)
        // The test waits for one album title, then taps a different one in the list.
        waitUntil("albums") { "旅行日记" in topics.texts() }
        clickText(list(topics), "温柔治愈")
        val album = next(topics, TopicContentActivity::class.java)
        assertEquals("温柔治愈", album.findViewById<android.widget.TextView>(R.id.titleTv).text.toString())
        loaded(list(album))
        assertEquals(listOf("5", "2", "1"), ids(list(album)))
    }

    // ---------------------------------------------------------------- Marketing albums, scenes

    private fun marketing(main: Activity): MarketingAlbumActivity {
        clickText(main.findViewById(R.id.recyclerHeader), "营销专辑")
        val albums = next(main, MarketingAlbumActivity::class.java)
        // Exactly three album rows must be laid out. The getChildAt indices in the tests below are
        // their positions in layout order, which is not their type order.
        waitUntil("albums") { list(albums).childCount == 3 }
        return albums
    }

    @Test
    fun marketingAlbumsOpenByType() {
        val albums = marketing(openHome())
        list(albums).getChildAt(0).performClick()    // type 0: its copywriting
        val content = next(albums, TopicContentActivity::class.java)
        loaded(list(content))
        assertEquals(listOf("7", "4", "3"), ids(list(content)))
        list(albums).getChildAt(2).performClick()    // type 2: the app store
        val market = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The store link names the app's own package.
        assertEquals(Uri.parse("market://details?id=com.briviza.ttwa"), market.data)
    }

    @Test
    fun sceneCopyOpensItsWebPage() {
        val main = openHome()
        val albums = marketing(main)
        list(albums).getChildAt(1).performClick()    // type 4: scenes
        val scenes = next(albums, SceneCWActivity::class.java)
        waitUntil("scenes") { "周年庆典" in scenes.texts() }
        assertTrue(scenes.texts().containsAll(listOf("开业", "节日", "门店开业")))
        clickText(scenes.window.decorView, "门店开业")
        val page = next(scenes, CommonWebAct::class.java)
        assertEquals("文案详情", page.findViewById<android.widget.TextView>(R.id.title_tv).text.toString())
        // The scene opens as a web page titled 文案详情, loading that scene's detail URL.
        assertEquals("https://scene.example/app/scene/detail?sid=1", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    // ---------------------------------------------------------------- Web page

    @Test
    fun webPageGetsTheSessionAsQueryParameters() {
        val main = openHome()
        val page = web(main)
        val token = Preferences.getToken(main)
        // A blank token would make the query below meaningless, so its presence is checked first.
        assertTrue(token.isNotBlank())
        // The device id is URL-encoded in the expected query, while the token is used as is.
        val device = URLEncoder.encode(Preferences.getDeviceId(main), "UTF-8")
        assertEquals("https://web.example/app/wx_no_fold/index?token=$token&device_id=$device",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Five taps on the title in a row show the channel as a toast.
        repeat(5) { page.findViewById<View>(R.id.title_tv).performClick() }
        assertEquals("official", ShadowToast.getTextOfLatestToast())   // the manifest's CHANNEL
    }

    @Test
    fun webBridgeCopiesAFreeItemAndOffersOptionsForALockedOne() {
        val page = web(openHome())
        // copyClick on a free item copies it just as the card's copy button does.
        bridge(page).copyClick("1")
        toastSaid("文案已复制到剪切板！")
        assertEquals(content("1"), clipboard)
        // shareClick on members-only item 3 brings up the same unlock sheet, including the
        // single-purchase price.
        bridge(page).shareClick("3")
        waitUntil("unlock options") { "开通会员，全部免费" in page.texts() }
        assertTrue("单独购买（¥1.00）" in page.texts())
    }

    @Test
    fun webBridgeSaysWhenTheItemIsGone() {
        val page = web(openHome())
        // An id the server does not have is reported with a toast.
        bridge(page).copyClick("999")
        toastSaid("文案不存在或已下架")
    }

    @Test
    fun webFileChooserReturnsThePickedPhoto() {
        val page = web(openHome())
        val webView = page.findViewById<WebView>(R.id.web_view)
        var chosen: Array<Uri>? = null
        // Calls onShowFileChooser directly with a callback that stores the chosen URIs. No
        // FileChooserParams are passed.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { chosen = it }, null)
        // The chooser must have started an activity for a result. Its intent is answered below.
        val pick = shadowOf(page).nextStartedActivityForResult
        // A three-byte file in the cache directory stands in as the picked photo.
        val photo = File(page.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        assertEquals(1, chosen!!.size)
        // Only the bytes are compared, so the URI handed back may point to another file with the
        // same content.
        assertTrue(File(chosen!![0].path!!).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }

    companion object {
        /**
         * The text each card must put on the clipboard, keyed by card id. Cards 1 and 5 are copied
         * from the feed, and card 3 as a VIP.
         */
        val CONTENT = mapOf(
            "1" to "早安！愿你今天的笑容比阳光更灿烂，把每一天都过成喜欢的样子。",
            "5" to "喜欢一个人，是看到他的名字都会心跳加速。愿所有的温柔都不被辜负。",
            "3" to "所有的努力都不会被辜负，你想要的，时间都会给你。坚持下去，正能量满满！",
        )
    }
}
