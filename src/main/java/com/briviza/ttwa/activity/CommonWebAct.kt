/*
 * Shows a web page in a WebView. It is started through openWebActivity or its preset wrappers,
 * which pass the title, the url and an optional key/value pair as intent extras. onCreate reads
 * the extras back into fields, appends query parameters to the url, wires the WebView clients and
 * then loads the page. A page's file input is answered through a photo picker, and the pending
 * WebView callback waits in a field until the picker reports back. Page script can call the inner
 * AndroidJsInterface, which picks one of two CommonHttpUtil requests depending on isVip and
 * Preferences.isIdUnlocked.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.orhanobut.logger.Logger
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.databinding.ActivityCommonWebBinding
import com.briviza.ttwa.isVip
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.StringUtils
import java.io.File

class CommonWebAct : BindActivity<ActivityCommonWebBinding>() {

    private var title = ""
    /**
     * Holds the raw extra until onCreate replaces it with the full address including the query
     * string, so the log line and the load both see the rewritten value.
     */
    private var url = ""
    /**
     * Used either as a parameter name or, when extraValue is blank, as a raw suffix appended
     * directly after the url.
     */
    private var extraKey = ""
    private var extraValue = ""
    private var filePathCallback: ValueCallback<Uri>? = null
    /**
     * The pending callback from onShowFileChooser. choosePhoto clears it after replying on either
     * result or cancel, so each chooser request is answered once.
     */
    private var valueArrayCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Extra names shared by openWebActivity, which writes the intent, and onCreate, which reads
     * it.
     */
    companion object {
        const val PARAMS_TITLE = "title"
        const val PARAMS_URL = "url"
        const val PARAMS_EXTRA_KEY = "extra_key"
        const val PARAMS_EXTRA_VALUE = "extra_value"

        fun openWebActivity(
            context: Context,
            title: String? = "",
            url: String?,
            extraKey: String = "",
            extraValue: String = ""
        ) {
            // A null or blank url only shows a toast and starts nothing, so callers need no check
            // of their own.
            when {
                url.isNullOrBlank() -> {
                    Toast.makeText(context, "跳转链接为空！", Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Intent(context, CommonWebAct::class.java).apply {
                        putExtra(PARAMS_TITLE, title)
                        putExtra(PARAMS_URL, url)
                        putExtra(PARAMS_EXTRA_KEY, extraKey)
                        putExtra(PARAMS_EXTRA_VALUE, extraValue)
                        context.startActivity(this)
                    }
                }
            }
        }

        fun openAgreementUser(context: Context) {
            // The fourth positional argument lands in extraKey and leaves extraValue empty, so
            // onCreate takes its second branch. The page opens at the agreement url followed by
            // ?type=user, then &, then the request parameters.
            openWebActivity(
                context,
                "用户服务协议",
                "https://web.service.example/app/agreement/view", "?type=user"
            )
        }

        fun openAgreementPrivacy(context: Context) {
            // Same pattern as openAgreementUser, with ?type=privacy as the raw suffix.
            openWebActivity(
                context,
                "用户隐私政策",
                "https://web.service.example/app/agreement/view", "?type=privacy"
            )
        }

        fun openAgreementPay(context: Context) {
            // Same pattern as openAgreementUser, with ?type=paid as the raw suffix.
            openWebActivity(
                context,
                "增值服务协议",
                "https://web.service.example/app/agreement/view", "?type=paid"
            )
        }

        fun openFeedbackPage(context: Context) {
            // No extraKey is passed here, so onCreate uses its last branch and appends ? plus the
            // request parameters.
            openWebActivity(
                context,
                "意见反馈",
                "https://web.service.example/app/feedback"
            )
        }
    }

    override fun getViewBinding(): ActivityCommonWebBinding {
        return ActivityCommonWebBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves its field at the empty default instead of null.
        intent.apply {
            getStringExtra(PARAMS_TITLE)?.let {
                title = it
            }
            getStringExtra(PARAMS_URL)?.let {
                url = it
            }
            getStringExtra(PARAMS_EXTRA_KEY)?.let {
                extraKey = it
            }
            getStringExtra(PARAMS_EXTRA_VALUE)?.let {
                extraValue = it
            }
        }
        // A missing url closes the screen before any view setup. An empty title is allowed.
        if (StringUtils.isEmpty(url)) {
            toast("url与标题不可为空！")
            finish()
            return
        }

        // Chooses the query by which extras are set. With both key and value, it appends ? and
        // getWebParamsStr of that single pair. With only a key, see the next branch. In every
        // other case, including a value with no key, it appends ? plus the request-header
        // parameters.
        url = when {
            extraKey.isNotBlank() && extraValue.isNotBlank() -> {
                url + "?" + StringUtils.getWebParamsStr(
                    hashMapOf(
                        Pair(
                            extraKey,
                            extraValue
                        )
                    )
                )
            }

            // The key is pasted in raw, so it must carry its own ? (as the agreement wrappers do)
            // before & and the header parameters follow.
            extraKey.isNotBlank() && extraValue.isBlank() -> {
                url + extraKey + "&" + StringUtils.getWebParamsStr(StringUtils.getRequestHeaderMap(this))
            }

            else -> {
                "$url?" + StringUtils.getWebParamsStr(StringUtils.getRequestHeaderMap(this))
            }
        }
        Logger.t("frag").i("web------url------>$url")
        binding.titleTv.text = title
        binding.backIv.setOnClickListener {
            finish()
        }
        // A local counter captured by the listener. Because it is compared with ==, only the fifth
        // tap shows the channel name and later taps show nothing.
        var clickCount = 0
        binding.titleTv.setOnClickListener {
            clickCount++
            if (clickCount == 5) {
                val channelName = StringUtils.getChannelName(this)
                toast(channelName)
            }
        }

        val webSettings = binding.webView.settings
        // Script must run both for the page itself and for its calls into AndroidJsInterface.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true
        // Page script reaches the @JavascriptInterface methods through a global object named
        // AndroidJsInterface.
        binding.webView.addJavascriptInterface(AndroidJsInterface(), "AndroidJsInterface")

        // 设置WebViewClient
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                when {
                    url.startsWith("share://") -> {
                        // share:// 链接只拦截，不做处理
                        val list = url.split("//")
                        if (list.isNotEmpty()) {
                            list.size
                        }
                        return true
                    }

                    else -> {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
            }
        }
        // 设置加载进度
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; any lower value only moves it.
                if (newProgress == 100) {
                    binding.progressHorizontal.visibility = View.GONE
                } else {
                    binding.progressHorizontal.progress = newProgress
                }
            }

            // Returning true tells the WebView that the app will answer the callback itself, which
            // choosePhoto does on both result and cancel.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // 打开图片选择器
                this@CommonWebAct.valueArrayCallback = filePathCallback
                choosePhoto()
                return true
            }
        }

        if (url.startsWith("http")) {
            binding.webView.loadUrl(url)
        } else {
            binding.webView.loadUrl("http://$url")
        }
    }
    private fun choosePhoto() {
        PickPhotoUtils.pickPhoto(
            this, 1, true, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    // Only the first picked item is used, and a missing or blank path is handled
                    // the same way as a cancel.
                    val pickPhotoPath = PickPhotoUtils.getPickPhotoPath(result.firstOrNull())
                    if (pickPhotoPath.isNullOrBlank()) {
                        filePathCallback?.onReceiveValue(null)
                        valueArrayCallback?.onReceiveValue(null)
                        valueArrayCallback = null
                        filePathCallback = null
                    } else {
                        // Both callback styles receive a file Uri for the same path: the
                        // single-value one directly, the array one as a one-element array.
                        filePathCallback?.onReceiveValue(
                            Uri.fromFile(
                                File(pickPhotoPath)
                            )
                        )
                        val file = File(pickPhotoPath)
                        val values = arrayListOf(Uri.fromFile(file)).toTypedArray()
                        valueArrayCallback?.onReceiveValue(values)
                        // Clearing both after replying means a later picker result cannot answer
                        // the same request twice.
                        valueArrayCallback = null
                        filePathCallback = null
                    }
                }

                override fun onCancel() {
                    filePathCallback?.onReceiveValue(null)
                    valueArrayCallback?.onReceiveValue(null)
                    valueArrayCallback = null
                    filePathCallback = null
                }
            })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key steps through page history first; only when there is no history does
            // the activity finish.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class AndroidJsInterface {
        @JavascriptInterface
        fun copyClick(id: String) {
            // WebView calls interface methods on its own thread rather than the main one, hence
            // the runOnUiThread around the request that uses views and the progress dialog.
            Logger.t("frag").i("copyClick--------->${id}")
            runOnUiThread {
                // A user who is not VIP and has not unlocked this id gets getControlInfo; anyone
                // else gets getCwDetail. Both calls receive true as their last argument here.
                if (!isVip(this@CommonWebAct) && !Preferences.isIdUnlocked(
                        this@CommonWebAct, id
                    )
                ) {
                    CommonHttpUtil.getControlInfo(
                        binding.titleTv, progressDialog, id, true
                    )
                } else {
                    CommonHttpUtil.getCwDetail(
                        binding.titleTv, progressDialog, id, true
                    )
                }
            }
        }

        @JavascriptInterface
        fun shareClick(id: String) {
            // Uses the same gate as copyClick, but runs directly on the calling thread and omits
            // the trailing true argument.
            Logger.t("frag").i("shareClick--------->${id}")
            if (!isVip(this@CommonWebAct) && !Preferences.isIdUnlocked(
                    this@CommonWebAct, id
                )
            ) {
                CommonHttpUtil.getControlInfo(
                    binding.titleTv, progressDialog, id
                )
            } else {
                CommonHttpUtil.getCwDetail(
                    binding.titleTv, progressDialog, id
                )
            }
        }
    }
}
