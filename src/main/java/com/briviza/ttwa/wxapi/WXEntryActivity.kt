/*
 * Receives WeChat SDK callbacks from both the launching intent and any later intent, and maps each
 * response's error code to a message. A response that is not an auth response posts a ShareEvent
 * saying whether the result was ERR_OK, shows the message and closes. A successful auth response
 * instead sends its code to the login endpoint behind a progress dialog, and the screen closes
 * when that request succeeds or fails. Any other auth response just shows the message and closes.
 */
package com.briviza.ttwa.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.UserBean
import com.briviza.ttwa.eventbus.ShareEvent
import com.briviza.ttwa.utils.LoginUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

import rxhttp.RxHttp

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private var shareSuccess = false

    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_entry)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api?.run {
            try {
                handleIntent(intent, this@WXEntryActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one, then has the SDK
        // parse it.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        val result: Int
        // Maps the SDK error code to a string resource; only ERR_OK sets shareSuccess, which then
        // decides both the ShareEvent flag and whether login goes ahead.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                result = R.string.errcode_success
                shareSuccess = true
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> result = R.string.errcode_cancel
            BaseResp.ErrCode.ERR_AUTH_DENIED -> result = R.string.errcode_deny
            BaseResp.ErrCode.ERR_UNSUPPORT -> result = R.string.errcode_unsupported
            else -> result = R.string.errcode_unknown
        }
        // Any response that is not a SendAuth.Resp is handled as a share result and ends here.
        val authResp = resp as? SendAuth.Resp ?: run {
            EventBus.getDefault().post(ShareEvent(shareSuccess))
            Toast.makeText(this, result, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        if (shareSuccess) {
            progressDialog.show()
            // The activity stays open here; loginWithWx finishes it once the request completes.
            loginWithWx(authResp.code)
            return
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun loginWithWx(code: String) {
        val params = ParamsString("app/user/login_wx").add("code", code)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(UserBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                LoginUtil.dealWithLoginInfo(this, it)
                finish()
            },{
                // Only the failure path dismisses the dialog, because success finishes right after
                // LoginUtil handles the user.
                progressDialog.dismiss()
                Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                finish()
            })
    }
}
