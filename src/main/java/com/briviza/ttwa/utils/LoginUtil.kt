/*
 * Collects sign-in helpers. initSdks registers the app with the WeChat API. dealWithLoginInfo
 * stores a returned user in Preferences and broadcasts a refresh. quickLogin sends the user to the
 * SMS-code screen when carrier one-tap login is unavailable.
 */
package com.briviza.ttwa.utils

import android.app.Activity
import android.app.Application
import com.briviza.ttwa.activity.LoginActivity
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.UserBean
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.openAct
import com.briviza.ttwa.toast
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

object LoginUtil {

    /** Runs only after the user agreed to the privacy policy. */
    fun initSdks(app: Application) {
        WXAPIFactory.createWXAPI(app, "YOUR_WX_APP_ID", true).registerApp("YOUR_WX_APP_ID")
    }

    fun dealWithLoginInfo(act: Activity, user: UserBean) {
        // Every preference is written before the event is posted, so subscribers reading
        // Preferences see the new user.
        Preferences.setIsLogin(act, true)
        Preferences.setToken(act, user.token)
        Preferences.setUserInfo(act, Gson().toJson(user))
        // A null level is stored as 0.
        Preferences.setUserLevel(act, user.level ?: 0)
        Preferences.setDeviceId(act, user.device_id)
        EventBus.getDefault().post(RefreshUserInfoEvent(true))
    }

    /** One-tap login through the carrier; where it isn't available the SMS-code login opens. */
    fun quickLogin(act: BaseActivity) {
        // When the environment is available, this method neither opens a screen nor shows a toast.
        if (!PhoneNumberAuthHelper.getInstance(act).checkEnvAvailable()) {
            act.toast("当前网络环境不支持一键登录，请使用验证码登录")
            openAct(act, LoginActivity::class.java)
        }
    }
}
