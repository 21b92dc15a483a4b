/*
 * Shows a bottom popup that shares to WeChat, either to a chat or to the timeline. The Builder
 * collects the texts and a share type, and build() creates the popup. onCreate registers the API,
 * creates a single request object and fills the header. Each share button first sets the target
 * scene and then calls shareToWeChat. That call posts to the main thread, fills the shared request
 * according to shareType, sends it and dismisses the popup.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.briviza.ttwa.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class CustomSharePop private constructor(
    context: Context,
    private val title: String,
    private val content: String,
    private val shareUrl: String,
    private val shareTitle: String,
    private val shareContent: String,
    private val shareType: Int
) : BottomPopupView(context) {
    /**
     * Both fields are assigned in onCreate, so no share method may run before it.
     */
    private lateinit var wxApi: IWXAPI
    private lateinit var wxReq: SendMessageToWX.Req

    /**
     * Chat session by default. Each share button overwrites this before sending, so the last
     * tapped button decides the scene.
     */
    private var mTargetScene: Int = SendMessageToWX.Req.WXSceneSession

    override fun getImplLayoutId(): Int {
        return R.layout.pop_share_layout
    }

    override fun onCreate() {
        super.onCreate()
        wxApi = WXAPIFactory.createWXAPI(context, null)
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxReq = SendMessageToWX.Req()
        // A blank title, including whitespace only, falls back to a fixed default heading.
        findViewById<TextView>(R.id.title_tv).text = if (title.isBlank()) "立即分享" else title
        findViewById<TextView>(R.id.content_tv).let {
            it.text = content
            // Blank content hides the row entirely rather than leaving an empty gap.
            it.visibility = if (content.isBlank()) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.cancel_tv).setOnClickListener { dismiss() }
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
        // Sending is posted to the main looper, so it runs after the click handler has returned.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            // With no else branch, a shareType outside the four constants sends nothing and leaves
            // the popup open.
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
        textObj.text = shareContent
        val mediaMessage = WXMediaMessage()
        mediaMessage.mediaObject = textObj
        // The same shareContent serves as both the text body and the description.
        mediaMessage.description = shareContent
        wxReq.transaction = buildTransaction("text")
        wxReq.message = mediaMessage
        wxReq.scene = mTargetScene
        wxApi.sendReq(wxReq)
        dismiss()
    }

    private fun shareImage() {}

    private fun shareVideo() {}

    private fun shareWebPage() {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareUrl
        // The webpage object goes in through the constructor, so it becomes the message's media
        // object.
        val mediaMessage = WXMediaMessage(webPage)
        mediaMessage.title = shareTitle
        mediaMessage.description = shareContent
        // BitmapFactory.decodeResource returns null when decoding fails, so the thumbnail may be
        // absent.
        mediaMessage.setThumbImage(getThumbImageLogo())
        wxReq.transaction = buildTransaction("webpage")
        wxReq.message = mediaMessage
        wxReq.scene = mTargetScene
        wxApi.sendReq(wxReq)
        dismiss()
    }

    private fun getThumbImageLogo(): Bitmap? {
        @Suppress("DEPRECATION")
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_small)
    }

    /**
     * The type is joined to the current millis, e.g. "webpage" at 12345 gives "webpage12345",
     * while null gives just "12345". Two calls within the same millisecond give the same value.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * The constructor is private, so this is the only way to create the popup. Every text defaults
     * to empty, and the type defaults to TYPE_WEB_PAGE.
     */
    class Builder(val context: Context) {
        private var title = ""
        private var content = ""
        private var shareUrl = ""
        private var shareTitle = ""
        private var shareContent = ""
        private var shareType = TYPE_WEB_PAGE

        fun setTitle(title: String) = apply { this.title = title }
        fun setShareType(shareType: Int) = apply { this.shareType = shareType }
        fun setContent(content: String) = apply { this.content = content }
        fun setShareUrl(shareUrl: String) = apply { this.shareUrl = shareUrl }
        fun setShareTitle(shareTitle: String) = apply { this.shareTitle = shareTitle }
        fun setShareContent(shareContent: String) = apply { this.shareContent = shareContent }
        /**
         * Each call creates a new, not-yet-shown popup from the values set so far.
         */
        fun build() =
            CustomSharePop(
                context = context,
                title = title,
                content = content,
                shareUrl = shareUrl,
                shareTitle = shareTitle,
                shareContent = shareContent,
                shareType = shareType
            )
    }
}
