/*
 * Drives the quote feed (QuotationActivity) from a signed-in Main through the toolbox entry, and
 * checks what it shows against what the server returns. openFeed, openTypes and openCard are the
 * shared route: the feed, then either the type picker or the share card popup with its settings
 * list. serverQuotes queries the server directly with a synchronous RxHttp call, so likes and
 * share counts are verified on the server side as well as in the views. The card test steps
 * through background, layout, colour, font and save in that order. It reuses the same
 * motto_set_rv, whose items change with each settings tab.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import apiserver.Paid
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.MottoTypeActivity
import com.briviza.ttwa.activity.QuotationActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.MottoBean
import com.briviza.ttwa.views.QMUIVerticalTextView
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttp
import java.io.File

/** Quote feed, quote types, quote card popup. */
class QuoteTest : ScreenTest() {

    /**
     * Searches from the decor view and returns null when the view is absent, so waitUntil can poll
     * for views that appear later.
     */
    private fun <T : View> Activity.find(id: Int): T? = window.decorView.findViewById(id)

    /**
     * Returns only the currently attached children, not every adapter item, so rows scrolled out
     * of view are not included.
     */
    private fun RecyclerView.items(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** Home (signed in) → toolbox "语录" → the quote feed with its first page shown. */
    private fun openFeed(phone: String = "13800000000"): QuotationActivity {
        // Main is built directly, skipping the launch screen and its consent popup, and is signed
        // in with the given phone.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        login(main, phone)
        var tool: View? = null
        waitUntil("toolbox") {
            // The toolbox item is found by its text rather than its position. The predicate stores
            // the match in tool so the same view is clicked after the wait.
            tool = main.find<RecyclerView>(R.id.recyclerHeader)?.items()?.firstOrNull { "语录" in texts(it) }
            tool != null
        }
        tool!!.performClick()
        val feed = next(main, QuotationActivity::class.java)
        waitUntil("quotes") { feed.find<RecyclerView>(R.id.recyclerView)!!.childCount > 0 }
        return feed
    }

    /**
     * The tests treat child 0 as the quote on screen, including after scrollToPosition followed by
     * idle.
     */
    private fun QuotationActivity.page(): View = find<RecyclerView>(R.id.recyclerView)!!.getChildAt(0)

    /** Quotes of [type] as the server lists them for the signed-in user. */
    private fun serverQuotes(type: String): List<MottoBean> {
        // pageNo is fixed at 1, so only the first page is read. The type string is passed through
        // unchanged, and an empty one is used for the share-count check.
        val ps = ParamsString("app/motto/list").add("type_id", type).add("pageNo", "1")
        // list can be null in the parsed bean; the elvis operator turns that into an empty list so
        // comparisons still work.
        return RxHttp.postJson(ps.url).addAll(ps.param).toObservableListBean(MottoBean::class.java)
            .syncRequest().blockingFirst().list ?: emptyList()
    }

    /** QuotationActivity ivType → MottoTypeActivity with its types loaded. */
    private fun openTypes(feed: QuotationActivity): MottoTypeActivity {
        feed.find<View>(R.id.iv_type)!!.performClick()
        val types = next(feed, MottoTypeActivity::class.java)
        // "友情" appearing among the texts is taken as the sign that the types have loaded.
        waitUntil("types") { "友情" in types.texts() }
        return types
    }

    private fun openCard(feed: QuotationActivity): View {
        feed.page().findViewById<View>(R.id.item_share_iv).performClick()
        // At least five background entries are awaited, because the card test later uses the album
        // entry at index 0, the default at 1 and a server background at 2.
        waitUntil("backgrounds") { (feed.find<RecyclerView>(R.id.motto_set_rv)?.childCount ?: 0) >= 5 }
        return feed.find<View>(R.id.motto_share_layout)!!
    }

    @Test
    fun feedPagesThroughAllQuotesAndFavouriteTogglesOnServer() {
        val feed = openFeed()
        assertTrue("生活不能等待别人来安排，要自己去争取和奋斗。" in texts(feed.page()))
        // Jumps to the fifth quote. After idle it is the page whose like button and count are used
        // below.
        feed.find<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(4)
        idle()
        val page = feed.page()
        assertTrue("朋友是风雨中的伞，也是晴天里的光。" in texts(page))

        val like = page.findViewById<ImageView>(R.id.item_like_iv)
        val count = page.findViewById<TextView>(R.id.item_like_num_tv)
        // Liking raises the shown count from 4 to 5 and makes "5" the only id the server lists for
        // that type. The second click reverses both.
        like.performClick()
        waitUntil("liked") { like.isSelected && like.visibility == View.VISIBLE }
        assertEquals("5", count.text.toString())
        assertEquals(listOf("5"), serverQuotes("88888").map { it.id })

        like.performClick()
        waitUntil("unliked") { !like.isSelected && like.visibility == View.VISIBLE }
        assertEquals("4", count.text.toString())
        assertEquals(emptyList<String>(), serverQuotes("88888").map { it.id })
    }

    @Test
    fun choosingLikedQuotesOrALabelReloadsTheFeed() {
        val feed = openFeed()
        var types = openTypes(feed)
        assertTrue(types.texts().containsAll(listOf("人生", "感悟", "哲理", "情感", "爱情")))
        // Choosing liked quotes closes the types screen at once. With nothing liked yet, the feed
        // shows its empty-category text.
        types.find<View>(R.id.motto_like_layout)!!.performClick()
        assertTrue(types.isFinishing)
        waitUntil("no liked quotes yet") { "当前类别暂无语录" in feed.texts() }

        types = openTypes(feed)
        // Labels sit in a nested RecyclerView inside each type row, so rows are flattened into
        // their label items before matching "感悟".
        types.find<RecyclerView>(R.id.recyclerView)!!.items()
            .flatMap { it.findViewById<RecyclerView>(R.id.item_recycler_label).items() }
            .first { "感悟" in texts(it) }.performClick()
        assertTrue(types.isFinishing)
        val list = feed.find<RecyclerView>(R.id.recyclerView)!!
        // The wait needs both conditions: two items loaded, and the empty-category text from the
        // previous choice gone.
        waitUntil("quotes of 感悟") { list.adapter!!.itemCount == 2 && "当前类别暂无语录" !in feed.texts() }
        list.scrollToPosition(1)
        idle()
        feed.page().findViewById<View>(R.id.item_like_iv).performClick()
        waitUntil("liked") { feed.page().findViewById<View>(R.id.item_like_iv).isSelected }

        // After one like, the liked view should list exactly that quote.
        openTypes(feed).find<View>(R.id.motto_like_layout)!!.performClick()
        waitUntil("liked quotes") { list.adapter!!.itemCount == 1 }
        assertTrue("人生没有白走的路，每一步都算数。" in texts(feed.page()))
    }

    @Test
    fun quoteCardTakesServerBackgroundVerticalTextColourFontAndSavesWithShareCount() {
        val feed = openFeed()
        val card = openCard(feed)
        assertEquals("生活不能等待别人来安排，要自己去争取和奋斗。", card.findViewById<TextView>(R.id.content_hor_tv).text.toString())

        // the album: picker, then the 9:16 crop; the photo becomes the background
        val bgs = feed.find<RecyclerView>(R.id.motto_set_rv)!!
        val bg = card.findViewById<ImageView>(R.id.motto_bg_iv)
        // Index 0 is the album entry. It starts a picker for a result, which is answered with a
        // 90×160 PNG (9:16) written to the cache directory.
        bgs.getChildAt(0).performClick()
        val photo = File(feed.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The first pending result request is the picker. Answering it makes the feed start UCrop,
        // whose intent is read from the next pending request.
        shadowOf(feed).receiveResult(shadowOf(feed).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = Robolectric.buildActivity(UCropActivity::class.java, shadowOf(feed).nextStartedActivityForResult.intent).setup().get()
        // The crop activity's own result code and intent are passed back to the feed, completing
        // the album path.
        shadowOf(feed).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Either drawable type is accepted, since an image load may wrap the bitmap in a
        // TransitionDrawable.
        waitUntil("album background") { bg.drawable is BitmapDrawable || bg.drawable is TransitionDrawable }
        val album = bg.drawable

        // a server background (after "album" and "default") becomes the one marked
        bgs.getChildAt(2).performClick()
        // The identity check against the album drawable ensures the server background replaced it,
        // rather than the old image still showing.
        waitUntil("server background") { bg.drawable !== album && (bg.drawable is BitmapDrawable || bg.drawable is TransitionDrawable) }
        assertTrue(bgs.getChildAt(2).findViewById<View>(R.id.item_bg_iv).isSelected)
        assertFalse(bgs.getChildAt(1).findViewById<View>(R.id.item_bg_iv).isSelected)

        // vertical text: one column per clause
        feed.find<View>(R.id.style_layout_rb)!!.performClick()
        // The vertical text splits the quote at its comma and drops the final full stop, each
        // clause ending in a newline: one sentence of two clauses becomes two lines.
        feed.find<View>(R.id.motto_ver_iv)!!.performClick()
        val ver = card.findViewById<QMUIVerticalTextView>(R.id.content_ver_tv)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.content_ver_layout).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.content_hor_layout).visibility)
        assertEquals("生活不能等待别人来安排\n要自己去争取和奋斗\n", ver.text.toString())

        // colour
        feed.find<View>(R.id.style_color_rb)!!.performClick()
        // idle lets the list rebind for the colour tab before index 2 is tapped, and index 2 is
        // expected to give font_color3.
        idle()
        feed.find<RecyclerView>(R.id.motto_set_rv)!!.getChildAt(2).performClick()
        assertEquals(ContextCompat.getColor(feed, R.color.font_color3), ver.currentTextColor)

        // a server font is downloaded, then applied; the bundled default font comes back from assets
        feed.find<View>(R.id.style_font_rb)!!.performClick()
        waitUntil("fonts") { feed.find<RecyclerView>(R.id.motto_set_rv)!!.childCount >= 3 }
        val before = ver.typeface
        // Index 1 is a server font, downloaded to filesDir/font/song.ttf before it is applied, so
        // the wait is on the typeface changing. Index 0 then restores the bundled default, which
        // must differ from the downloaded font.
        feed.find<RecyclerView>(R.id.motto_set_rv)!!.getChildAt(1).performClick()
        waitUntil("font download") { ver.typeface != before }
        assertTrue(File(feed.filesDir, "font/song.ttf").length() > 0)
        val song = ver.typeface
        feed.find<RecyclerView>(R.id.motto_set_rv)!!.getChildAt(0).performClick()
        assertNotEquals(song, ver.typeface)

        // save to the album: toast, popup closed, share counted on the server
        feed.find<View>(R.id.save_tv)!!.performClick()
        // Saving closes the popup. Quote "1" is then read back from the server with an empty type,
        // and its share_num is expected to reach 4.
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
        assertTrue(feed.find<View>(R.id.motto_share_layout) == null)
        waitUntil("share counted") { serverQuotes("").first { it.id == "1" }.share_num == 4 }
    }

    @Test
    fun watermarkOffSendsFreeUserToBuyVip() {
        val feed = openFeed()
        val card = openCard(feed)
        // For a free user, the watermark switch only starts BuyVipActivity, and the horizontal
        // watermark stays visible.
        feed.find<View>(R.id.watermark_tv)!!.performClick()
        assertEquals(BuyVipActivity::class.java.name, shadowOf(feed).nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.watermark_hor_layout).visibility)
    }

    @Test
    fun watermarkOffForVipStaysOffAcrossLayouts() {
        Paid.vip(server, "13800000000")
        val feed = openFeed()
        val card = openCard(feed)
        // For a VIP nothing is started and the watermark hides. Switching to vertical and back to
        // horizontal must keep it hidden.
        feed.find<View>(R.id.watermark_tv)!!.performClick()
        assertEquals(null, shadowOf(feed).nextStartedActivity)
        assertEquals(View.GONE, card.findViewById<View>(R.id.watermark_hor_layout).visibility)
        feed.find<View>(R.id.style_layout_rb)!!.performClick()
        feed.find<View>(R.id.motto_ver_iv)!!.performClick()
        feed.find<View>(R.id.motto_hor_iv)!!.performClick()
        assertEquals(View.GONE, card.findViewById<View>(R.id.watermark_hor_layout).visibility)
    }
}
