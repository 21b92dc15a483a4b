package com.briviza.ttwa.utils

import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.PayBean
import com.briviza.ttwa.toast
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.rxjava3.functions.Consumer

/**
 * Order from app/android_pay/wx_unified_order: hands it to WeChat. The prepay id is stored so
 * MainActivity's WxPayEvent handler can run CommonHttpUtil.queryWxPayResult.
 */
class WxPayOrderConsumer(private val act: BaseActivity) : Consumer<PayBean> {
    override fun accept(t: PayBean) {
        Preferences.setWxPrepareId(act, t.prepayid ?: "")
        val request = PayReq().apply {
            appId = t.appid
            partnerId = t.partnerid
            prepayId = t.prepayid
            // WeChat app payment expects this fixed package value.
            packageValue = "Sign=WXPay"
            nonceStr = t.noncestr
            timeStamp = t.timestamp
            sign = t.sign
        }
        // The progress dialog stays open until the order query or WxPayEvent closes it.
        act.wxApi.sendReq(request)
    }
}

class WxPayOrderErrorConsumer(private val act: BaseActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        act.progressDialog.dismiss()
        act.toast(t.message ?: "")
    }
}
