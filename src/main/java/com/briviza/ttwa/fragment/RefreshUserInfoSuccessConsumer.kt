/*
 * Handles a successful user refresh: saves the login flag, token, user JSON, level (0 if null) and
 * device id to Preferences, then has the fragment redraw its views from this same bean.
 */
package com.briviza.ttwa.fragment

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.briviza.ttwa.bean.UserBean
import com.briviza.ttwa.utils.Preferences
import io.reactivex.rxjava3.functions.Consumer

class RefreshUserInfoSuccessConsumer(private val act: FragmentActivity , private val fragment: UserFragment): Consumer<UserBean> {

    override fun accept(t: UserBean) {
        Preferences.setIsLogin(act, true)
        Preferences.setToken(act, t.token)
        Preferences.setUserInfo(act, Gson().toJson(t))
        Preferences.setUserLevel(act, t.level?:0)
        Preferences.setDeviceId(act, t.device_id)

        fragment.initUserView(t)
    }

}
