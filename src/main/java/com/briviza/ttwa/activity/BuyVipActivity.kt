/*
 * Shows a membership purchase screen and runs an in-app payment through either the Alipay SDK or
 * the WeChat SDK. onCreate wires two lists and loads the plan and user data through getPayInfo,
 * which also selects the first plan and sets mealId. Tapping pay calls getPayMode, which picks a
 * channel and leads to sendToAliPay or sendToWxPay. Each channel ends with a server order query
 * that marks the user as a member, posts RefreshUserInfoEvent and closes the screen. The WeChat
 * result comes back as a WxPayEvent on EventBus, so the activity stays registered from onStart
 * until onDestroy.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.PayMealAdapter
import com.briviza.ttwa.adapter.PayPowerAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AlipayResult
import com.briviza.ttwa.bean.PayBean
import com.briviza.ttwa.bean.PayInfoBean
import com.briviza.ttwa.bean.PayResultBean
import com.briviza.ttwa.databinding.ActivityBuyVipBinding
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.eventbus.WxPayEvent
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.openAct
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.Preferences
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

class BuyVipActivity : BindActivity<ActivityBuyVipBinding>() {

    companion object {
        /**
         * Starts this screen through the shared openAct helper, so callers need only a Context.
         */
        fun open(context: Context) {
            openAct(context, BuyVipActivity::class.java)
        }
    }

    private val adapterPower by lazy { PayPowerAdapter() }

    private val adapterMeal by lazy { PayMealAdapter() }

    /**
     * Adapter position of the plan currently marked selected; the click listener uses it to clear
     * the old highlight before setting the new one.
     */
    private var beforeSelectedPos = 0
    /**
     * Id of the chosen plan, sent as meal_id when an order is created; both send methods refuse to
     * start while it is blank.
     */
    private var mealId: String = ""
    /**
     * Kept from the WeChat order response so that queryWxPayResult can ask the server about that
     * order after the SDK reports back.
     */
    private var prepayId: String = ""

    override fun getViewBinding(): ActivityBuyVipBinding {
        return ActivityBuyVipBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerPower.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerPower.adapter = adapterPower

        binding.recyclerMeal.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        DividerDecoration.builder(this)
            .asSpace()
            .showFirstDivider()
            .showLastDivider()
            .size(16.getDp())
            .build()
            .addTo(binding.recyclerMeal)

        binding.recyclerMeal.adapter = adapterMeal
        // Only one plan is selected at a time: the old item is flagged false and redrawn, then the
        // tapped item is flagged true. Tapping the current item changes nothing.
        adapterMeal.setOnItemClickListener { _, _, position ->
            if (beforeSelectedPos != position) {
                adapterMeal.getItemOrNull(beforeSelectedPos)?.apply {
                    selected = false
                    adapterMeal.setData(beforeSelectedPos, this)
                }
                adapterMeal.getItemOrNull(position)?.apply {
                    selected = true
                    adapterMeal.setData(position, this)
                    beforeSelectedPos = position
                    // A plan with a null id leaves mealId blank, which later blocks payment with a
                    // toast.
                    mealId = this.id ?: ""
                }
            }
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.memberAgreementTv.setOnClickListener { CommonWebAct.openAgreementPay(this) }
        binding.memberPayTv.setOnClickListener { getPayMode() }
        binding.memberContactTv.setOnClickListener {
            CommonWebAct.openFeedbackPage(this)
        }

        // Loads the plans right away, so the pay button's enabled state depends on this response.
        getPayInfo()
    }

    private fun getPayMode() {
        progressDialog.show()
        val param = ParamsString("app/android_pay/pay_mode")
        RxHttp.postJson(param.url).addAll(param.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayInfoBean::class.java)
            .lifeOnMain(this).subscribe({
                val payInfoBean = it as PayInfoBean
                progressDialog.dismiss()
                // Each channel counts as enabled only when the server sends the string "1". Any
                // other value, including null, counts as disabled.
                val hasWxPay = "1" == payInfoBean.wx_pay
                val hasZfbPay = "1" == payInfoBean.zfb_pay
                // Exactly one enabled channel starts it directly, both enabled lets the user
                // choose, and none shows a toast.
                when {
                    hasWxPay && !hasZfbPay -> sendToWxPay()
                    hasZfbPay && !hasWxPay -> sendToAliPay()
                    hasWxPay && hasZfbPay -> {
                        XPopup.Builder(this)
                            .asBottomList(
                                "", arrayOf("支付宝支付", "微信支付"),
                                object : OnSelectListener {
                                    override fun onSelect(position: Int, text: String) {
                                        // Position follows the popup's array order: 0 is the first
                                        // entry and goes to Alipay, 1 goes to WeChat.
                                        if (position == 1) {
                                            sendToWxPay()
                                        } else {
                                            sendToAliPay()
                                        }
                                    }
                                }).show()
                    }
                    else -> {
                        toast("暂时未开通支付功能，请稍后重试！")
                    }
                }
            }, {
                progressDialog.dismiss()
                toast(it.message.isNullOrEmptyElse("获取支付方式失败，请重试"))
            })
    }

    private fun getPayInfo() {
        progressDialog.show()
        val param = ParamsString("app/android_pay/member_intro")
        RxHttp.postJson(param.url).addAll(param.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayInfoBean::class.java)
            .lifeOnMain(this).subscribe({
                val payInfoBean = it as PayInfoBean
                progressDialog.dismiss()
                // An empty or missing plan list disables the pay button and stops here. That is
                // why first() further down cannot throw on an empty list.
                if (payInfoBean.pay_meal.isNullOrEmpty()) {
                    toast("加载支付套餐失败，请退出重试！")
                    binding.memberPayTv.isEnabled = false
                    return@subscribe
                }
                binding.memberPayTv.isEnabled = true
                payInfoBean.user?.let { user ->
                    binding.memberNameTv.text = user.nickname
                    binding.memberPeriodTv.text = user.intro
                    ImageLoader.showRectImage(this@BuyVipActivity, binding.memberHeaderIv, user.head_img, R.mipmap.user_default_header_icon)
                }
                adapterPower.setList(payInfoBean.member_power)
                payInfoBean.pay_meal?.apply {
                    // The first plan is selected by default, and the selection index and mealId
                    // are reset to match it, so paying without tapping a plan buys plan 0.
                    first().selected = true
                    beforeSelectedPos = 0
                    mealId = firstOrNull()?.id ?: ""
                    adapterMeal.setList(this)
                }
            }, {
                progressDialog.dismiss()
                toast(it.message.isNullOrEmptyElse("加载支付套餐失败，请退出重试！"))
                binding.memberPayTv.isEnabled = false
            })
    }

    /**
     * Creates an Alipay order for mealId on the server, hands the returned order string to the
     * SDK, then checks the result with the server. The progress dialog stays up until the SDK
     * returns.
     */
    fun sendToAliPay() {
        if (mealId.isBlank()) {
            toast("套餐ID为空！")
            return
        }
        progressDialog.show()
        HttpSdx.postString(this, ParamsString("app/android_pay/zfb_unified_order").add("meal_id", mealId), {
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and
            // switches back with runOnUiThread before touching the dialog or showing toasts.
            thread {
                val payTask = PayTask(this)
                val payInfo = payTask.payV2(it, true)
                runOnUiThread {
                    progressDialog.dismiss()
                    // Only resultStatus "9000" goes on to the server query. Any other status,
                    // including a user cancel, shows the failure toast without a query.
                    if (payInfo["resultStatus"] == "9000") {
                        // 支付成功
                        val alipayResult = Gson().fromJson(payInfo["result"], AlipayResult::class.java)
                        // If the result JSON lacks the nested trade number, an empty string is
                        // sent to the query.
                        val out_trade_no = alipayResult?.alipay_trade_app_pay_response?.out_trade_no ?: ""
                        queryAliPayResult(out_trade_no)
                    } else {
                        toast("支付失败，请查询支付账单，切勿重复支付")
                    }
                }
            }
        }, {
            progressDialog.dismiss()
            toast("支付失败：" + (it.message ?: "Unknown") + ",请重试！")
        })
    }

    /**
     * Asks the server for the order's state. State 2 is handled as paid and anything else as a
     * failure, with the server's error text shown when it is present.
     */
    private fun queryAliPayResult(tradeNo: String) {
        progressDialog.show()
        val param = ParamsString("app/android_pay/zfb_order_query")
            .add("out_trade_no", tradeNo)
        RxHttp.postJson(param.url).addAll(param.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayResultBean::class.java)
            .lifeOnMain(this).subscribe({
                progressDialog.dismiss()
                val payResult = it as PayResultBean
                if (payResult.state == 2) {
                    // The current level is read before setLevel on the next line, so a user who
                    // was already level 1 sees the renewal message and anyone else sees the
                    // first-time message.
                    toast(if (Preferences.getUserLevel(this) == 1) "会员续费成功！" else "会员开通成功！")
                    Preferences.setUserLevel(this, 1)
                    EventBus.getDefault().post(RefreshUserInfoEvent(true))
                    finish()
                } else {
                    toast("支付失败：" + (payResult.ERR_CODE_DES ?: "Unknown") + ",请查询支付账单，切勿重复支付")
                }
            }, {
                progressDialog.dismiss()
                toast("支付失败：" + (it.message ?: "Unknown") + ",请查询支付账单，切勿重复支付")
            })
    }

    /**
     * Creates a WeChat order for mealId and hands it to the SDK. The progress dialog is left
     * showing on purpose: onRefreshEvent dismisses it, or hands over to the result query, once the
     * SDK reports back.
     */
    fun sendToWxPay() {
        if (mealId.isBlank()) {
            toast("套餐ID为空！")
            return
        }
        progressDialog.show()
        val param = ParamsString("app/android_pay/wx_unified_order").add("meal_id", mealId)
        RxHttp.postJson(param.url).addAll(param.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayBean::class.java)
            .lifeOnMain(this).subscribe({
                it as PayBean
                // Stores the id in the activity field. Inside the apply block below, prepayId
                // refers to the PayReq field, because the apply receiver is matched before the
                // activity.
                prepayId = it.prepayid ?: ""
                Preferences.setWxPrepareId(this, "")
                val request = PayReq().apply {
                    appId = it.appid
                    partnerId = it.partnerid
                    prepayId = it.prepayid
                    // The package value is a fixed literal and not taken from the server response.
                    packageValue = "Sign=WXPay"
                    nonceStr = it.noncestr
                    timeStamp = it.timestamp
                    sign = it.sign
                }
                wxApi.sendReq(request)
            }, {
                progressDialog.dismiss()
                toast(it.message ?: "")
            })
    }

    /**
     * Works like queryAliPayResult but looks up the order by the stored prepayId. On failure it
     * shows only the raw server or exception message.
     */
    private fun queryWxPayResult() {
        progressDialog.show()
        val param = ParamsString("app/android_pay/wx_order_query")
            .add("prepayid", prepayId)
        RxHttp.postJson(param.url).addAll(param.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayResultBean::class.java)
            .lifeOnMain(this).subscribe({
                progressDialog.dismiss()
                val payResult = it as PayResultBean
                if (payResult.state == 2) {
                    toast(if (Preferences.getUserLevel(this) == 1) "会员续费成功！" else "会员开通成功！")
                    Preferences.setUserLevel(this, 1)
                    EventBus.getDefault().post(RefreshUserInfoEvent(true))
                    finish()
                } else {
                    toast(payResult.ERR_CODE_DES ?: "")
                }
            }, {
                progressDialog.dismiss()
                toast(it.message ?: "")
            })
    }

    override fun initSystemBar(isWhite: Boolean) {
        // The argument is ignored and true is always passed up.
        super.initSystemBar(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: WxPayEvent) {
        if (event.state == 100) {
            queryWxPayResult()
        } else {
            runOnUiThread { progressDialog.dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again after the activity was
        // stopped. Because unregistering waits until onDestroy, results still arrive while another
        // screen, such as the WeChat app, is in front.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
