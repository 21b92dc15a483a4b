/*
 * Turns the server's pay-channel flags into an action for one item. The success consumer enables
 * WeChat or Alipay per flag. If exactly one channel is on, it starts that payment directly. If
 * both are on, it lets the user choose from a bottom list. If neither is on, it shows a toast.
 * Both consumers first dismiss the activity's progress dialog.
 */
package com.briviza.ttwa.utils

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.PayInfoBean
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import io.reactivex.rxjava3.functions.Consumer

/**
 * Single-item purchase: picks the pay channel for itemId/alias, as BuyVipActivity.getPayMode does
 * for meals.
 */
class PayModeConsumer(private val act: BaseActivity, private val itemId: String, private val alias: String) :
    Consumer<PayInfoBean> {
    override fun accept(t: PayInfoBean) {
        act.progressDialog.dismiss()
        // Only the exact string "1" enables a channel.
        val hasWxPay = "1" == t.wx_pay
        val hasZfbPay = "1" == t.zfb_pay
        // The flags make four cases. A null or any value other than "1" counts as off, so both off
        // falls to the toast.
        when {
            hasWxPay && !hasZfbPay -> CommonHttpUtil.sendToWxPay(act, itemId, alias)
            hasZfbPay && !hasWxPay -> CommonHttpUtil.sendToAliPay(act, itemId, alias)
            hasWxPay && hasZfbPay -> {
                XPopup.Builder(act)
                    .asBottomList("", arrayOf("支付宝支付", "微信支付"), object : OnSelectListener {
                        override fun onSelect(position: Int, text: String) {
                            // 0 is Alipay, 1 is WeChat, as in the array above.
                            if (position == 1) {
                                CommonHttpUtil.sendToWxPay(act, itemId, alias)
                            } else {
                                // Position 0 and any other value besides 1 start Alipay.
                                CommonHttpUtil.sendToAliPay(act, itemId, alias)
                            }
                        }
                    }).show()
            }
            else -> act.toast("暂时未开通支付功能，请稍后重试！")
        }
    }
}

class PayModeErrorConsumer(private val act: BaseActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        act.progressDialog.dismiss()
        // Shows the error's message, or the fixed retry text when the message is empty or null.
        act.toast(t.message.isNullOrEmptyElse("获取支付方式失败，请重试"))
    }
}
