package com.briviza.baselibrary.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.briviza.baselibrary.toast
import com.briviza.baselibrary.base.BindActivity
import com.briviza.baselibrary.databinding.ActivityCommonWebBinding
import com.briviza.baselibrary.utils.StringUtils
import com.tbruyelle.rxpermissions3.RxPermissions

class CommonWebAct : BindActivity<ActivityCommonWebBinding>() {
    companion object {
        const val PARAMS_TITLE = "title"
        const val PARAMS_URL = "url"
        const val PARAMS_EXTRA = "extra"

        fun openWebActivity(context: Context, title: String? = "", url: String?, extra: String = "") {
            // The check is true when url is null or blank; it shows a toast and returns without
            // starting the activity.
            if (url?.isBlank() != false) {
                Toast.makeText(context, "跳转链接为空！", Toast.LENGTH_SHORT).show()
                return
            }

            context.startActivity(
                Intent(context, CommonWebAct::class.java)
                    .putExtra(PARAMS_TITLE, title)
                    .putExtra(PARAMS_URL, url)
                    .putExtra(PARAMS_EXTRA, extra)
            )
        }

        //用户协议
        fun openAgreementUser(context: Context) {
            openWebActivity(
                context = context,
                title = "用户服务协议",
                url = "https://app.example/wenan/app/v2/agreement/view",
                extra = "?type=user"
            )
        }

        //用户隐私政策
        fun openAgreementPrivacy(context: Context) {
            openWebActivity(
                context = context,
                title = "用户隐私政策",
                url = "https://app.example/wenan/app/v2/agreement/view",
                extra = "?type=privacy"
            )
        }

        /**
         * The three agreement helpers share one address and differ only in the type query passed
         * as extra, so extra must start with '?'.
         */
        fun openAgreementPay(context: Context) {
            openWebActivity(
                context = context,
                title = "增值服务协议",
                url = "https://app.example/wenan/app/v2/agreement/view",
                extra = "?type=paid"
            )
        }
    }

    /**
     * These fields hold the intent extras; url is rewritten in onCreate to the full address that
     * gets loaded.
     */
    private var title = ""
    private var url = ""
    private var extra = ""
    private var rxPermissions: RxPermissions? = null

    override fun getViewBinding(): ActivityCommonWebBinding {
        return ActivityCommonWebBinding.inflate(layoutInflater)
    }

    /**
     * The lint warning is suppressed because onCreate turns on JavaScript for the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        title = intent.getStringExtra(PARAMS_TITLE) ?: ""
        url = intent.getStringExtra(PARAMS_URL) ?: ""
        extra = intent.getStringExtra(PARAMS_EXTRA) ?: ""

        // A missing url closes the screen before any view setup. An empty title is allowed.
        if (StringUtils.isEmpty(url)) {
            toast(this, "url与标题不可为空！")
            finish()
            return
        }

        // With extra "?type=user" and P as the getWebParamsStr result, base B becomes
        // B?type=user&P. With no extra it becomes B?P, so a base url that already has a query
        // would get a second '?'.
        url = if (!StringUtils.isEmpty(extra)) {
            url + extra + "&" + StringUtils.getWebParamsStr(this)
        } else {
            "$url?${StringUtils.getWebParamsStr(this)}"
        }

        binding.titleTv.text = title
        binding.backIv.setOnClickListener { finish() }
        rxPermissions = RxPermissions(this)

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true

        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true

        if (url.startsWith("http")) {
            binding.webView.loadUrl(url)
        } else {
            binding.webView.loadUrl("http://$url")
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url
                // If request is null, url is null and toString yields "null", which falls through
                // to the default handling.
                val urlString = url.toString()
                if (urlString.startsWith("share://")) {
                    // 使用符号分割 URL 字符串
                    val parts: List<String> = urlString.split("//")

                    if (parts.isNotEmpty()) {
                        parts.size
                    }
                    return true // 返回 true 表示我们已经处理了这个 URL
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // At 100 the bar is hidden, and nothing here makes it visible again for later page
                // loads.
                if (newProgress == 100) {
                    binding.progressHorizontal.visibility = View.GONE
                } else {
                    binding.progressHorizontal.progress = newProgress
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first steps through the WebView's history; only when there is no page to return to
        // does it close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack() // 返回上一页
                return true
            } else {
                finish() // 返回上一个Activity
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
