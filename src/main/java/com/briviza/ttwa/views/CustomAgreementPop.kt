/*
 * Centered popup asking the user to accept the user and privacy agreements, each of which opens a
 * web page. Declining turns scan mode on, opens ScanCWActivity and finishes the host if it is an
 * Activity. Accepting stores false via setFirstIn, turns scan mode off and runs the caller's
 * callback.
 */
package com.briviza.ttwa.views

import android.app.Activity
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.ScanCWActivity
import com.briviza.ttwa.openAct
import com.briviza.ttwa.utils.Preferences

class CustomAgreementPop(context: Context, private val listener: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_agreement_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.agreement_tv).setOnClickListener {
            CommonWebAct.openAgreementUser(context)
        }
        findViewById<View>(R.id.privacy_tv).setOnClickListener {
            CommonWebAct.openAgreementPrivacy(context)
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            Preferences.setScanMode(context, true)
            openAct(context, ScanCWActivity::class.java)
            (context as? Activity)?.finish()
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            Preferences.setFirstIn(context,false)
            Preferences.setScanMode(context, false)
            // The callback runs before dismiss, while the popup is still showing.
            listener.invoke()
            dismiss()
        }
    }
}
