package com.briviza.ttwa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.Paid
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.PassageActivity
import com.briviza.ttwa.activity.PassageDetailActivity
import com.briviza.ttwa.activity.PassageListActivity
import com.briviza.ttwa.adapter.PassageItemAdapter
import com.briviza.ttwa.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Passage library and album lists, passage detail and its copy gate, single purchase. */
class PassageTest : ScreenTest() {

    private lateinit var main: MainActivity

    /** The first visible view under [root] showing exactly [text]. */
    private fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row/button showing [text] (its nearest clickable ancestor). */
    private fun Activity.tap(text: String) {
        waitUntil("'$text' on ${javaClass.simpleName}") { find(window.decorView, text) != null }
        var v: View = find(window.decorView, text)!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Main screen, signed in, through the Home toolbox to the passage library. */
    private fun openLibrary(): PassageActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        login(main)
        main.tap("特殊文案")
        return next(main, PassageActivity::class.java)
    }

    /** The library's [type] tab, then its passage [text]: the detail screen. */
    private fun openPassage(type: String, text: String): PassageDetailActivity {
        val lib = openLibrary()
        lib.tap(type)
        lib.tap(text)
        val d = next(lib, PassageDetailActivity::class.java)
        waitUntil("passage text") { d.findViewById<TextView>(R.id.content_tv).text.toString() == text }
        return d
    }

    private fun PassageDetailActivity.masked() = findViewById<View>(R.id.mask_view).visibility == View.VISIBLE
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun clip() = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()
    private fun scrollToEnd(list: RecyclerView) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle(500)
    }
    private fun rows(list: RecyclerView) = (list.adapter as PassageItemAdapter).data.map { it.content }

    /** Type tabs and the albums tab; a type's passages and an album's list open the detail. */
    @Test
    fun libraryListsTypesAndAlbumsAndOpensDetail() {
        val lib = openLibrary()
        waitUntil("albums") { "高级签名" in lib.texts() }
        assertEquals(listOf("特殊文字", "专题", "网名", "签名", "符号", "可爱昵称", "高级签名"), lib.texts())
        lib.tap("网名")
        waitUntil("type 网名") { "ʚ星河滚烫ɞ" in lib.texts() }
        assertEquals(listOf("奶茶续命の小仙女", "ʚ星河滚烫ɞ"), rows(lib.findViewById(R.id.recycler_content)))
        lib.tap("ʚ星河滚烫ɞ")
        assertEquals("2", next(lib, PassageDetailActivity::class.java).intent.getStringExtra("passage_id"))

        lib.tap("专题")
        lib.tap("可爱昵称")
        val album = next(lib, PassageListActivity::class.java)
        waitUntil("album list") { "奶茶续命の小仙女" in album.texts() }
        assertEquals(listOf("可爱昵称", "奶茶续命の小仙女", "ʚ星河滚烫ɞ"), album.texts())
        album.tap("奶茶续命の小仙女")
        assertEquals("1", next(album, PassageDetailActivity::class.java).intent.getStringExtra("passage_id"))
    }

    /** Paging: a type tab and an album each load their second page once, and stop there. */
    @Test
    fun listsLoadTheSecondPageAndStop() {
        val lib = openLibrary()
        lib.tap("符号")
        val typeList = lib.findViewById<RecyclerView>(R.id.recycler_content)
        waitUntil("type page 1") { rows(typeList).size == 10 }
        scrollToEnd(typeList)
        waitUntil("type page 2") { rows(typeList).size == 12 }
        scrollToEnd(typeList)
        assertEquals(12, rows(typeList).distinct().size)
        lib.tap("专题")
        lib.tap("高级签名")
        val album = next(lib, PassageListActivity::class.java)
        val albumList = album.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("album page 1") { rows(albumList).size == 10 }
        scrollToEnd(albumList)
        waitUntil("album page 2") { rows(albumList).size == 12 }
        scrollToEnd(albumList)
        assertEquals(12, rows(albumList).distinct().size)
        assertTrue("温柔半两，从容一生。" in rows(albumList) && "❄ 初雪来信 ❄" in rows(albumList))
    }

    /** A locked passage shows its text under the mask; copy offers the unlock options; favourite is stored. */
    @Test
    fun lockedPassageShowsUnlockOptionsAndFavourites() {
        val d = openPassage("网名", "ʚ星河滚烫ɞ")
        waitUntil("mask") { d.masked() }
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.vip_iv).visibility)
        d.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("options") { "开通会员，全部免费" in d.texts() }
        assertEquals(listOf("观看视频免费解锁", "单独购买（¥1.00）", "开通会员，全部免费"), d.texts().drop(4))
        assertEquals(null, clip())
        d.tap("开通会员，全部免费")
        next(d, BuyVipActivity::class.java)

        d.findViewById<View>(R.id.collect_tv).performClick()
        waitUntil("favourite") { d.findViewById<View>(R.id.collect_tv).isSelected }
        val again = Robolectric.buildActivity(PassageDetailActivity::class.java, d.intent).setup().get()
        waitUntil("favourite stored") { again.findViewById<View>(R.id.collect_tv).isSelected }
    }

    /** A level-2 passage offers the review; the review unlocks it and copy gives the server's text. */
    @Test
    fun reviewUnlocksALevelTwoPassage() {
        val d = openPassage("符号", "꧁༺ 好运连连 ༻꧂")
        waitUntil("mask") { d.masked() }
        d.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("options") { "开通会员，全部免费" in d.texts() }
        assertEquals(listOf("分享到微信解锁", "去应用市场好评解锁", "观看视频免费解锁", "单独购买（¥1.00）", "开通会员，全部免费"), d.texts().drop(4))
        d.tap("去应用市场好评解锁")
        assertFalse(d.masked())
        waitUntil("review reported") { server.counter("deed_comment") == 1 }
        d.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("copied") { clip() == "꧁༺ 好运连连 ༻꧂" }
        assertEquals("内容已复制到粘贴板", toast())
    }

    /** Gate: a VIP copies at once. */
    @Test
    fun vipPassageCopies() {
        Paid.vip(server, "13800000000")
        val vip = openPassage("网名", "ʚ星河滚烫ɞ")
        vip.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("copied") { clip() == "ʚ星河滚烫ɞ" }
        assertEquals("内容已复制到粘贴板", toast())
        assertFalse(vip.masked())
    }

    /** Gate: a bought passage is unmasked and copies once the server's auth allows it. */
    @Test
    fun boughtPassageCopies() {
        Paid.bought(server, "13800000000", "st:4")
        val d = openPassage("签名", "温柔半两，从容一生。")
        idle(500)
        assertFalse(d.masked())
        d.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("copied") { clip() == "温柔半两，从容一生。" }
        assertEquals("内容已复制到粘贴板", toast())
    }

    /** The rewarded ad finds no ad (stand-in), the app reports it and the passage stays locked. */
    @Test
    fun rewardedAdWithoutAdLeavesItLocked() {
        val d = openPassage("网名", "ʚ星河滚烫ɞ")
        waitUntil("mask") { d.masked() }
        d.findViewById<View>(R.id.copy_tv).performClick()
        d.tap("观看视频免费解锁")
        waitUntil("ad error reported") { toast() == "广告加载失败，请使用其他方式解锁" }
        assertTrue(d.masked())
        assertEquals(null, clip())
    }

    /** Single purchase by WeChat: the order is made, WeChat's pay response makes Main query it; it stays unpaid and locked. */
    @Test
    fun singlePurchaseByWeChatStaysUnpaid() {
        val d = openPassage("网名", "ʚ星河滚烫ɞ")
        waitUntil("mask") { d.masked() }
        d.findViewById<View>(R.id.copy_tv).performClick()
        d.tap("单独购买（¥1.00）")
        d.tap("微信支付")
        waitUntil("WeChat order") { !com.briviza.ttwa.utils.Preferences.getWxPrepareId(d).isNullOrBlank() }
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        idle(500)
        assertEquals(null, toast())
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(entry.isFinishing)
        waitUntil("order query") { toast() != null }
        assertEquals("订单未支付", toast())
        d.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("still locked") { "单独购买（¥1.00）" in d.texts() }
        assertTrue(d.masked())
    }

    /** Single purchase by Alipay: the order is made, Alipay (not here) does not pay it; it stays locked. */
    @Test
    fun singlePurchaseByAlipayStaysLocked() {
        val d = openPassage("网名", "ʚ星河滚烫ɞ")
        waitUntil("mask") { d.masked() }
        d.findViewById<View>(R.id.copy_tv).performClick()
        d.tap("单独购买（¥1.00）")
        d.tap("支付宝支付")
        waitUntil("pay failed") { toast() == "支付失败，请查询支付账单，切勿重复支付" }
        d.findViewById<View>(R.id.copy_tv).performClick()
        waitUntil("still locked") { "单独购买（¥1.00）" in d.texts() }
        assertTrue(d.masked())
    }
}
