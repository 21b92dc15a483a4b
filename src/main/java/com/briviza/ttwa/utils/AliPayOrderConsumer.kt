package com.briviza.ttwa.utils

import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.PayResultBean
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.toast
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Result of app/android_pay/zfb_order_query. Only state 2 counts as paid.
 */
class AliPayOrderConsumer(private val act: BaseActivity) : Consumer<PayResultBean> {
    override fun accept(t: PayResultBean) {
        act.progressDialog.dismiss()
        if (t.state == 2) {
            // The level is read before it is set, so a VIP sees the renewal text.
            act.toast(if (Preferences.getUserLevel(act) == 1) "会员续费成功！" else "会员开通成功！")
            Preferences.setUserLevel(act, 1)
            EventBus.getDefault().post(RefreshUserInfoEvent(true))
        } else {
            act.toast("支付失败：" + (t.ERR_CODE_DES ?: "Unknown") + ",请查询支付账单，切勿重复支付")
        }
    }
}

class AliPayOrderErrorConsumer(private val act: BaseActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        act.progressDialog.dismiss()
        act.toast("支付失败：" + (t.message ?: "Unknown") + ",请查询支付账单，切勿重复支付")
    }
}
