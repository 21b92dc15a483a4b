/*
 * Centered login popup offering up to three login routes: WeChat authorization, quick login
 * through LoginUtil, and the code-login screen. Each route works only when the agreement checkbox
 * is ticked. A login mode stored in Preferences decides which route layouts are visible, and with
 * no stored mode all keep their layout defaults. The WeChat API object is created and registered
 * in onCreate, before the WeChat click handler can use it.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.widget.CheckBox
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.LoginActivity
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.openAct
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.Preferences
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * description: 登录弹窗
 */
class CustomLoginPop(private val mCtx: Context) : CenterPopupView(mCtx) {

    /**
     * Declared lateinit and assigned in onCreate, so reading it before onCreate runs throws.
     */
    private lateinit var wxApi: IWXAPI

    override fun getImplLayoutId(): Int {
        return R.layout.pop_login_layout
    }

    override fun onCreate() {
        super.onCreate()
        wxApi = WXAPIFactory.createWXAPI(mCtx, null)
        wxApi.registerApp("YOUR_WX_APP_ID")

        val loginCb = findViewById<CheckBox>(R.id.login_cb)
        findViewById<View>(R.id.agreement_tv).setOnClickListener {
            CommonWebAct.openAgreementUser(mCtx)
        }
        findViewById<View>(R.id.privacy_tv).setOnClickListener {
            CommonWebAct.openAgreementPrivacy(mCtx)
        }

        val localLoginMode = Preferences.getLoginMode(mCtx)
        if (localLoginMode != null) {
            // Each flag must equal 1 for its route to show; any other value hides that layout with
            // GONE.
            findViewById<View>(R.id.wx_login_layout).visibility = if (localLoginMode.wx == 1) View.VISIBLE else View.GONE
            findViewById<View>(R.id.ali_login_layout).visibility = if (localLoginMode.yjdl == 1) View.VISIBLE else View.GONE
            findViewById<View>(R.id.code_login_layout).visibility = if (localLoginMode.yzm == 1) View.VISIBLE else View.GONE
        }

        findViewById<View>(R.id.wx_login_layout).setOnClickListener {
            if (loginCb.isChecked) {
                // Asks for the snsapi_userinfo scope, and the fixed state string is returned with
                // the authorization response.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "com_briviza_ttwa_login_ok"
                wxApi.sendReq(req)
                // The clicked layout is disabled before the popup is dismissed, so a second tap
                // while the popup closes cannot start another request. The other two routes use
                // the same pattern.
                it.isEnabled = false
                this.dismiss()
            } else {
                toast(mCtx, "请先阅读并同意《用户协议》和《隐私政策》")
            }
        }
        findViewById<View>(R.id.ali_login_layout).setOnClickListener {
            if (loginCb.isChecked) {
                it.isEnabled = false
                LoginUtil.quickLogin(mCtx as BaseActivity)
                this.dismiss()
            } else {
                toast(mCtx, "请先阅读并同意《用户协议》和《隐私政策》")
            }
        }
        findViewById<View>(R.id.code_login_layout).setOnClickListener {
            if (loginCb.isChecked) {
                it.isEnabled = false
                openAct(mCtx, LoginActivity::class.java)
                this.dismiss()
            } else {
                toast(mCtx, "请先阅读并同意《用户协议》和《隐私政策》")
            }
        }
    }
}
