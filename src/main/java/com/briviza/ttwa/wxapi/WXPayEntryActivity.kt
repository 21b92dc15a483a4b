/*
 * Receives the payment result that the WeChat SDK delivers to this activity, posts it as a
 * WxPayEvent on the default EventBus, and closes the screen. onCreate and onNewIntent both pass
 * the current intent to the same IWXAPI handle, and that handle calls back onResp on this handler.
 * onReq ignores any request.
 */
package com.briviza.ttwa.wxapi

import android.content.Intent
import android.os.Bundle
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.databinding.PayResultBinding
import com.briviza.ttwa.eventbus.WxPayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调
 */
class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PayResultBinding.inflate(layoutInflater).root)

        // The handle is kept in api so that onNewIntent reuses it instead of creating another one.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so that a later getIntent returns this newest delivery rather than
        // the intent the activity was created with.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Subscribers ask the server for the order state only on 100; any other state (WeChat's
        // error code) just closes their progress dialog.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to 100. Every other code passes through unchanged, so a cancelled
            // payment with errCode -2 is posted as -2.
            val state = if (resp.errCode == BaseResp.ErrCode.ERR_OK) 100 else resp.errCode
            EventBus.getDefault().post(WxPayEvent(state))
        }
        // finish runs for every response, whether it is a payment or not.
        finish()
    }
}
