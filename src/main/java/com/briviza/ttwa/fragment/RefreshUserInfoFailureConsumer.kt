package com.briviza.ttwa.fragment

import androidx.fragment.app.FragmentActivity
import rxhttp.wrapper.exception.ParseException
import java.io.IOException
import java.util.concurrent.TimeoutException
import com.briviza.ttwa.toast
import io.reactivex.rxjava3.functions.Consumer

class RefreshUserInfoFailureConsumer(private val act: FragmentActivity, private val fragment: UserFragment): Consumer<Throwable> {

    override fun accept(t: Throwable) {
        act.toast(t.message?:"网络出错，请重试！")
        // A refresh failure logs the user out, except for network errors and timeouts. A refusal
        // from the server (ParseException, itself an IOException) still logs out.
        if (t is ParseException || t !is IOException && t !is TimeoutException) {
            fragment.logout()
        }
    }

}
