package com.briviza.ttwa.utils

import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.PayResultBean
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.toast
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Result of app/android_pay/wx_order_query. Only state 2 counts as paid.
 */
class WxPayQueryConsumer(private val act: BaseActivity) : Consumer<PayResultBean> {
    override fun accept(t: PayResultBean) {
        act.progressDialog.dismiss()
        if (t.state == 2) {
            act.toast(if (Preferences.getUserLevel(act) == 1) "会员续费成功！" else "会员开通成功！")
            Preferences.setUserLevel(act, 1)
            EventBus.getDefault().post(RefreshUserInfoEvent(true))
        } else {
            act.toast(t.ERR_CODE_DES ?: "")
        }
    }
}

class WxPayQueryErrorConsumer(private val act: BaseActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        act.progressDialog.dismiss()
        act.toast(t.message ?: "")
    }
}
