/*
 * Manages one XPopup loading popup that touches outside cannot close.
 */
package com.briviza.ttwa.views

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

class ProgressDialog(val context: Context) {
    private val popup = XPopup.Builder(context)
    private var loadingPopupView: LoadingPopupView? = null

    fun show() {
        // A popup that is already showing is reused, so repeated show() calls do not stack popups.
        if(loadingPopupView == null || loadingPopupView?.isShow == false) {
            loadingPopupView = popup.dismissOnTouchOutside(false).asLoading().apply { show() }
        }
    }

    fun show(progress: String) {
        // A labelled call always replaces the current popup so that the new message appears.
        loadingPopupView?.dismiss()
        loadingPopupView = popup.dismissOnTouchOutside(false).asLoading(progress).apply { show() }
    }

    fun dismiss() {
        loadingPopupView?.dismiss()
    }

    val isShowing: Boolean
        get() = loadingPopupView?.isShow ?: false
}
