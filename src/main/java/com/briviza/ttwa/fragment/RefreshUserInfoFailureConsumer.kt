package com.briviza.ttwa.fragment

import androidx.fragment.app.FragmentActivity
import com.briviza.ttwa.toast
import io.reactivex.rxjava3.functions.Consumer

class RefreshUserInfoFailureConsumer(private val act: FragmentActivity, private val fragment: UserFragment): Consumer<Throwable> {

    override fun accept(t: Throwable) {
        act.toast(t.message?:"网络出错，请重试！")
        // Any refresh failure, network errors included, logs the user out.
        fragment.logout()
    }

}
