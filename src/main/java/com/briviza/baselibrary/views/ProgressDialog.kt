/*
 * Keeps at most one loading popup, built from a single XPopup builder with outside taps disabled.
 * Plain show() does nothing while a popup is visible. show(progress) always replaces the current
 * popup so the new text appears.
 */
package com.briviza.baselibrary.views

import android.content.Context

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

class ProgressDialog(val context: Context) {
    private val popup: XPopup.Builder = XPopup.Builder(context)

    private var loadingPopupView: LoadingPopupView? = null

    fun show() {
        if (loadingPopupView?.isShow == true) return
        loadingPopupView = popup
            .dismissOnTouchOutside(false)
            .asLoading()
        loadingPopupView?.show()
    }

    fun show(progress: String) {
        loadingPopupView?.dismiss()
        loadingPopupView = popup
            .dismissOnTouchOutside(false)
            .asLoading(progress)
        loadingPopupView?.show()
    }

    fun dismiss() {
        // Does nothing if no popup was ever created.
        loadingPopupView?.dismiss()
    }

    fun isShowing(): Boolean {
        // Returns false before the first show.
        return loadingPopupView?.isShow ?: false
    }


}
