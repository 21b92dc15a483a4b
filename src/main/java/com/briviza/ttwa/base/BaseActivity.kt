/*
 * Abstract activity base that, on creation, registers itself with the application object and then
 * styles the status and navigation bars. It also holds a WeChat API handle and a loading dialog,
 * each built lazily on first use. onCreate calls initSystemBar with its default dark-text setting;
 * subclasses can call it again or override it to change the bar text color.
 */
package com.briviza.ttwa.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.briviza.ttwa.MyApplication
import com.briviza.ttwa.views.ProgressDialog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 抽象的BaseActivity，统一处理系统栏、微信注册和加载弹窗
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * 注册微信
     */
    val wxApi: IWXAPI by lazy {
        // The handle is created and registered with the app id only when wxApi is first read, so
        // activities that never touch it do no WeChat setup.
        WXAPIFactory.createWXAPI(this, null).apply {
            registerApp("YOUR_WX_APP_ID")
        }
    }

    /**
     * 加载弹窗
     */
    val progressDialog by lazy { ProgressDialog(this) }

    /**
     * 将当前Activity登记到Application
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as MyApplication).addActivity(this)

        // Runs after super.onCreate so the window exists, and passes isWhite false, which gives
        // dark status-bar text.
        initSystemBar()
    }

    /**
     * 设置通知栏文字颜色
     */
    open fun initSystemBar(isWhite: Boolean = false) {
        // isWhite true picks LAYOUT_STABLE, which leaves out the light-status-bar flag, so the bar
        // icons stay light.
        val flagLightStatusBar =
            if (isWhite) View.SYSTEM_UI_FLAG_LAYOUT_STABLE else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        when {
            // Only above Q (API 30 and later) does the layout extend under the status bar; on Q
            // and below only the text-color flag is set.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                this.window.decorView.systemUiVisibility =
                    flagLightStatusBar or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN// 布局延伸到状态栏
            }
            else -> {
                this.window.decorView.systemUiVisibility = flagLightStatusBar
            }
        }

        // This flag is needed for the transparent bar colors below to take effect.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = Color.TRANSPARENT
        this.window.navigationBarColor = Color.TRANSPARENT
    }

}
