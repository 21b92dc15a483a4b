/*
 * Wraps the app's server calls for share settings, usage counting, app-store navigation, payment
 * and copywriting unlock checks. Most requests post JSON through RxHttp and are bound to a view or
 * activity lifecycle, so callbacks run on the main thread. The pay flows chain together:
 * getPayMode hands its result to PayModeConsumer, and sendToAliPay runs the Alipay PayTask off the
 * main thread before queryAliPayResult checks the order. queryWxPayResult reads a prepay id kept
 * in Preferences, and a getControlInfo result may lead ControlInfoConsumer back into getCwDetail.
 */
package com.briviza.ttwa.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AlipayResult
import com.briviza.ttwa.bean.ControlBean
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.PayBean
import com.briviza.ttwa.bean.PayInfoBean
import com.briviza.ttwa.bean.PayResultBean
import com.briviza.ttwa.bean.ShareBean
import com.briviza.ttwa.toast
import com.briviza.ttwa.views.CustomSharePop
import com.briviza.ttwa.views.ProgressDialog
import kotlin.concurrent.thread
import rxhttp.RxHttp

object CommonHttpUtil {

    /**
     * Fetches the share settings, writes them to Preferences, then opens the share popup; when
     * view or its context is null it returns without showing the dialog or sending a request.
     */
    fun getShareConfig(view: View?, progressDialog: ProgressDialog?) {
        val ctx = view?.context ?: return

        progressDialog?.show()

        val params = ParamsString("app/setup/recommend")
        // The same connect timeout is used by every request in this object.
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(ShareBean::class.java)
            .lifeOnMain(view)
            .subscribe({
                progressDialog?.dismiss()
                // Only a status of 0 stores true; any other value, null included, stores false.
                Preferences.setIsReviewing(ctx, it.status == 0)
                if (it.wx_share != null && it.wx_share.effect != null) {
                    // The stored flag is inverted: effect 1 stores false and any other non-null
                    // effect stores true, while a missing wx_share or effect falls back to true.
                    Preferences.setNeWxShare(ctx, (it.wx_share.effect) != 1)
                } else {
                    Preferences.setNeWxShare(ctx, true)
                }

                if (it.pyq_share != null && it.pyq_share.effect != null) {
                    Preferences.setSharePyqOn(ctx, (it.pyq_share.effect) == 1)
                } else {
                    Preferences.setSharePyqOn(ctx, false)
                    // With no pyq_share effect the feature is switched off and its counter is
                    // forced to 1001.
                    Preferences.setSharePyqCounter(ctx, 1001)
                }

                if (it.mnp_desc != null) {
                    Preferences.setWxMnpDesc(ctx, it.mnp_desc)
                } else {
                    Preferences.setWxMnpDesc(ctx, "")
                }

                // Item id, file type and picture are cleared together when mnp_img or its item_id
                // is absent, so values from an earlier response do not linger; only the first
                // tag's url is kept as the picture.
                if (it.mnp_img != null && it.mnp_img.item_id != null) {
                    Preferences.setWxMnpItemId(ctx, it.mnp_img.item_id)
                    Preferences.setWxMnpFt(ctx, it.mnp_img.file_type)
                    if (it.mnp_img.tags != null && it.mnp_img.tags.isNotEmpty()) {
                        Preferences.setWxMnpPic(ctx, it.mnp_img.tags[0].url)
                    } else {
                        Preferences.setWxMnpPic(ctx, "")
                    }
                } else {
                    Preferences.setWxMnpItemId(ctx, "")
                    Preferences.setWxMnpFt(ctx, "")
                    Preferences.setWxMnpPic(ctx, "")
                }

                // This runs after the pyq_share block and overwrites the SharePyqOn value stored
                // there, so the top-level effect decides the final flag; for example,
                // pyq_share.effect 1 with a null top-level effect still ends as false with the
                // counter reset to 1001.
                if (it.effect != null && it.effect == 1) {
                    Preferences.setSharePyqOn(ctx, it.effect == 1)
                } else {
                    Preferences.setSharePyqOn(ctx, false)
                    Preferences.setSharePyqCounter(ctx, 1001)
                }
                // WeChat's answer comes back through WXEntryActivity as a ShareEvent, which unlocks.
                XPopup.Builder(ctx).asCustom(
                    CustomSharePop.Builder(ctx).setContent(it.text ?: "").setShareTitle(it.text ?: "")
                        .setShareUrl(it.url ?: "").build()
                ).show()
            }, {
                // On failure the dialog is dismissed and the error is toasted, leaving all stored
                // preferences unchanged.
                progressDialog?.dismiss()
                ctx.toast(it.errorMsg)
            })
    }

    /**
     * Maps a channel name to candidate market packages in order of preference; a channel may list
     * more than one.
     */
    private val marketMap = mapOf(
        "tencent" to listOf("com.tencent.android.qqdownloader"),
        "huawei" to listOf("com.huawei.appmarket"),
        "oppo" to listOf("com.oppo.market", "com.heytap.market"),
        "vivo" to listOf("com.bbk.appstore"),
        "xiaomi" to listOf("com.xiaomi.market")
    )

    /**
     * 打开应用市场详情页，优先使用当前渠道对应且已安装的应用市场
     */
    fun skipToAppStore(context: Context, pkgName: String = context.packageName) {
        // A null channel becomes an empty key, which has no entry, so arr and marketPkg end up
        // null.
        val cn = StringUtils.getChannelName(context) ?: ""
        val arr = marketMap[cn]
        val pkgList = context.packageManager.getInstalledPackages(0).map { it.packageName }
        // Picks the first listed market that is actually installed, or null when the channel is
        // unknown or none of its markets is present.
        val marketPkg =  arr?.firstOrNull { pkgList.contains(it) }
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("market://details?id=$pkgName")
            //setPackage是有选择安装市场的效果
            intent.setPackage(marketPkg)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The application context is not an activity, which is why FLAG_ACTIVITY_NEW_TASK is
            // added before starting.
            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            // If the targeted start throws, for example because the chosen market cannot handle
            // the intent, it retries without a package; runCatching swallows a second failure,
            // such as having no market app at all.
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("market://details?id=$pkgName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { context.applicationContext.startActivity(intent) }
        }
    }

    /**
     * Fire-and-forget report with no callbacks, so its outcome is ignored.
     */
    fun callbackDealCw(alias: String) {
        HttpSdx.postString(
            ParamsString("app/user_deed/call")
                .add("type", alias)
        )
    }

    fun countMottoShare(id: String?) {
        // A null or blank id sends nothing.
        if (id.isNullOrBlank()) return
        HttpSdx.postString(
            ParamsString("app/motto/share")
                .add("id", id)
        )
    }
    //app/matting/export
    fun countExportMatting() {
        HttpSdx.postString(
            ParamsString("app/matting/export")
        )
    }
//    app/cut_pic/export
    fun countExportCutPic() {
        HttpSdx.postString(
            ParamsString("app/cut_pic/export")
        )
    }

    //app/mosaic/export
    fun countExportMosaic() {
        HttpSdx.postString(
            ParamsString("app/mosaic/export")
        )
    }
    
    /**
     * AI助手统计接口 - 记录复制和分享点击行为
     * @param itemId AI助手记录ID
     * @param isCopy 是否为复制操作
     */
    fun recordAiAssistantAction(itemId: String, isCopy: Boolean = true) {
        HttpSdx.postString(
            ParamsString("app/ai_assistant/action")
                .add("id", itemId)
                .add("action", if (isCopy) "copy" else "share_click")
                .add("event_id", "event_${System.currentTimeMillis()}_${(1000..9999).random()}")
        )
    }

    /**
     * Posts to the same path as countExportMosaic and reports success or failure through the
     * optional callback; a null callback means the caller is not notified.
     */
    fun reportAi(callback: ((Boolean) -> Unit)? = null) {
        HttpSdx.postString(
            ParamsString("app/mosaic/export"),
            {
                callback?.invoke(true)
            },
            {
                callback?.invoke(false)
            }
        )
    }

    fun getPayMode(act: BaseActivity, itemId: String, alias: String) {
        // The dialog shown here is left open for PayModeConsumer or PayModeErrorConsumer, which
        // receive the response.
        act.progressDialog.show()
        val params = ParamsString("app/android_pay/pay_mode")
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayInfoBean::class.java)
            .lifeOnMain(act)
            .subscribe({
                PayModeConsumer(act, itemId, alias).accept(it)
            }, PayModeErrorConsumer(act))
    }

    fun sendToAliPay(act: BaseActivity, itemId: String, alias: String) {
        act.progressDialog.show()

        HttpSdx.postString(
            act,
            ParamsString("app/android_pay/zfb_unified_order")
                .add("material_id", itemId)
                .add("alias", alias),
            {
                // payV2 runs on a worker thread, and its result is handed back with runOnUiThread
                // because the dialog and toasts must be touched on the main thread.
                thread {
                    val payResult = PayTask(act).payV2(it, true)

                    act.runOnUiThread {
                        act.progressDialog.dismiss()
                        // Only resultStatus "9000" moves on to the server order query; any other
                        // status only shows the failure toast.
                        if (payResult["resultStatus"] == "9000") {
                            // If the result JSON or its nested fields are missing, the trade
                            // number becomes empty and that empty value is still sent to the
                            // query.
                            val result = Gson().fromJson(payResult["result"] as String?, AlipayResult::class.java)
                            val outTradeNo = result?.alipay_trade_app_pay_response?.out_trade_no ?: ""

                            queryAliPayResult(act, outTradeNo)
                        } else {
                            act.toast("支付失败，请查询支付账单，切勿重复支付")
                        }
                    }
                }
            },
            {
                // A failed unified order request dismisses the dialog and shows the error message,
                // or "Unknown" when it has none.
                act.progressDialog.dismiss()
                act.toast("支付失败：${it.message ?: "Unknown"},请重试！")
            }
        )
    }

    private fun queryAliPayResult(act: BaseActivity, tradeNo: String) {
        // The dialog was dismissed before this call, so it is shown again for the query.
        act.progressDialog.show()
        val params = ParamsString("app/android_pay/zfb_order_query").add("out_trade_no", tradeNo)
        RxHttp.postJson(params.url).addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayResultBean::class.java)
            .lifeOnMain(act)
            .subscribe({
                AliPayOrderConsumer(act).accept(it)
            }, AliPayOrderErrorConsumer(act))
    }

    fun sendToWxPay(act: BaseActivity, itemId: String, alias: String) {
        act.progressDialog.show()
        val params = ParamsString("app/android_pay/wx_unified_order")
            .add("material_id", itemId)
            .add("alias", alias)
        RxHttp.postJson(params.url).addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayBean::class.java)
            .lifeOnMain(act)
            .subscribe({ WxPayOrderConsumer(act).accept(it) }, WxPayOrderErrorConsumer(act))
    }

    fun queryWxPayResult(act: BaseActivity) {
        act.progressDialog.show()
        // The prepay id is read from Preferences, so it must already be stored when this is
        // called.
        val params = ParamsString("app/android_pay/wx_order_query").add("prepayid", Preferences.getWxPrepareId(act))
        RxHttp.postJson(params.url).addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PayResultBean::class.java)
            .lifeOnMain(act)
            .subscribe({ WxPayQueryConsumer(act).accept(it) }, WxPayQueryErrorConsumer(act))
    }

    /**
     * Asks the server whether a copywriting item is unlocked; a null view or context, or a blank
     * id, returns before the dialog is shown.
     */
    fun getControlInfo(view: View?, progressDialog: ProgressDialog, itemId: String?, onlyCopy: Boolean = false) {
        val ctx = view?.context
        if (view == null || ctx == null) return
        if (itemId.isNullOrBlank()) return
        progressDialog.show()
        val params = ParamsString("app/copywriting/android_auth")
            .add("id", itemId)
        RxHttp.postJson(params.url).addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(ControlBean::class.java)
            .lifeOnMain(view)
            .subscribe(
                ControlInfoConsumer(
                    progressDialog,
                    view,
                    itemId,
                    onlyCopy,
                    ctx
                ), ControlInfoErrorConsumer(progressDialog, ctx)
            )
    }

    /**
     * Fetches the item detail under the same guards and passes onlyCopy on to CwDetailConsumer.
     */
    fun getCwDetail(view: View?, progressDialog: ProgressDialog, itemId: String?, onlyCopy: Boolean = false) {
        val ctx = view?.context
        if (view == null || ctx == null) return
        if (itemId.isNullOrBlank()) return
        progressDialog.show()

        val params = ParamsString("app/copywriting/detail")
            .add("id", itemId)
        RxHttp.postJson(params.url).addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(CopywritingBean::class.java)
            .lifeOnMain(view)
            .subscribe(
                CwDetailConsumer(
                    progressDialog,
                    ctx,
                    onlyCopy
                ), CwDetailErrorConsumer(progressDialog, ctx)
            )
    }

    fun loadAdFail(view: View, progressDialog: ProgressDialog, msg: String, code: Int) {
        val ctx = view.context
        when (code) {
            // Codes matching the ordinal of LOADING or LOAD_AND_PLAY only show a toast and the
            // dialog; every other code is reported to the server, and a toast is then shown on
            // either outcome.
            ADStatus.LOADING.ordinal, ADStatus.LOAD_AND_PLAY.ordinal -> {
                ctx.toast(msg)
                progressDialog.show()
            }
            else -> {
                HttpSdx.postString(
                    view,
                    ParamsString("app/ylh_video_err/add")
                        .add("err_msg", msg)
                        .add("err_code", code.toString()),
                    {
                        ctx.toast("加载广告失败，请使用其他方式解锁")
                    },
                    {
                        ctx.toast("网络服务器故障，请重试！${it.message}")
                    }
                )
            }
        }
    }
}
