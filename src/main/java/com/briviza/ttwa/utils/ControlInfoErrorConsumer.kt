package com.briviza.ttwa.utils

import android.content.Context
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import com.briviza.ttwa.views.ProgressDialog
import io.reactivex.rxjava3.functions.Consumer

class ControlInfoErrorConsumer(private val progressDialog: ProgressDialog, private val context: Context) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        progressDialog.dismiss()
        toast(context, t.message.isNullOrEmptyElse("获取数据出错"))
    }
}

/** The message to show for a failed request; "" when it has none. */
val Throwable.errorMsg: String get() = message ?: ""
