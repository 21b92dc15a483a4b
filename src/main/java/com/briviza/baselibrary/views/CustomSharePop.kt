/*
 * Bottom popup that shares content to WeChat through its open SDK. The Builder collects the texts
 * and a share type. onCreate creates and registers the API, fills the header and wires the session
 * and timeline buttons. Each button stores its scene, then shareToWeChat posts work to the main
 * thread that picks a send method by shareType. The text and web page paths fill one reused
 * request, send it and dismiss the popup.
 */
package com.briviza.baselibrary.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.briviza.baselibrary.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 网页 101
 *
 * 文本 102
 *
 * 图片 103
 * 视频 104
 */

class CustomSharePop private constructor(context: Context, private val title: String, private val content: String, private val shareUrl: String, private val shareTitle: String, private val shareContent: String, private val shareType: Int) : BottomPopupView(context) {

    /**
     * Each share button overwrites this before calling shareToWeChat, so a request carries the
     * scene of the button tapped.
     */
    private var mTargetScene = SendMessageToWX.Req.WXSceneSession //0朋友1朋友圈
    private lateinit var wxApi: IWXAPI
    /**
     * Created once in onCreate and reused. Every send overwrites its transaction, message and
     * scene.
     */
    private lateinit var wxReq: SendMessageToWX.Req

    override fun onCreate() {
        super.onCreate()
        wxApi = WXAPIFactory.createWXAPI(context, null)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        wxReq = SendMessageToWX.Req()

        // A blank or whitespace-only title falls back to the default heading. The content view
        // below is hidden when content is blank.
        findViewById<TextView>(R.id.title_tv).text = if (title.isBlank()) "立即分享" else title
        findViewById<TextView>(R.id.content_tv).apply {
            text = content
            visibility = if (content.isBlank()) View.GONE else View.VISIBLE
        }

        findViewById<View>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.share_session_tv).setOnClickListener {
            mTargetScene = SendMessageToWX.Req.WXSceneSession
            shareToWeChat()
        }

        findViewById<View>(R.id.share_timeline_tv).setOnClickListener {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline
            shareToWeChat()
        }
    }

    private fun shareToWeChat() {
        // Posting to the main looper runs the share after the click handler returns. A shareType
        // matching none of the four constants does nothing and leaves the popup open.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            when (shareType) {
                TYPE_WEB_PAGE -> {
                    shareWebPage()
                }
                TYPE_MEDIA_TEXT -> {
                    shareText()
                }
                TYPE_MEDIA_IMG -> {
                    shareImage()
                }
                TYPE_MEDIA_VIDEO -> {
                    shareVideo()
                }
            }
        }
    }

    private fun shareText() {
        val textObj = WXTextObject()
        // The same shareContent serves as both the text payload and the message description.
        textObj.text = shareContent
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = shareContent
        wxReq.transaction = buildTransaction("text")
        wxReq.message = msg
        wxReq.scene = mTargetScene
        wxApi.sendReq(wxReq)
        dismiss()
    }

    private fun shareImage() {

    }

    private fun shareVideo() {

    }


    private fun shareWebPage() {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareUrl
        val msg = WXMediaMessage(webPage)
        msg.title = shareTitle
        msg.description = shareContent
        // The thumbnail is decoded from the small launcher icon on every web page share.
        msg.setThumbImage(getThumbImageLogo())
        wxReq.transaction = buildTransaction("webpage")
        wxReq.message = msg
        wxReq.scene = mTargetScene
        wxApi.sendReq(wxReq)
        dismiss()
    }

    private fun getThumbImageLogo(): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_small)
    }

    /**
     * Appends the current milliseconds to the type to form a transaction id, e.g. "webpage" at
     * 1234 ms gives "webpage1234". A null type yields only the digits.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_share_layout
    }


    class Builder(val context: Context) {
        private var title: String = ""
        private var content: String = ""
        private var shareUrl: String = ""
        private var shareTitle: String = ""
        private var shareContent: String = ""
        /**
         * The default 101 equals TYPE_WEB_PAGE, so a builder without setShareType shares a web
         * page.
         */
        private var shareType: Int = 101

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setShareUrl(shareUrl: String): Builder {
            this.shareUrl = shareUrl
            return this
        }

        fun setShareTitle(shareTitle: String): Builder {
            this.shareTitle = shareTitle
            return this
        }

        fun setShareContent(shareContent: String): Builder {
            this.shareContent = shareContent
            return this
        }

        fun setShareType(shareType: Int): Builder {
            this.shareType = shareType
            return this
        }

        /**
         * Setters return the same Builder for chaining. Any string left unset is passed as empty.
         */
        fun build(): CustomSharePop {
            return CustomSharePop(context, title, content, shareUrl, shareTitle, shareContent, shareType)
        }
    }

}
