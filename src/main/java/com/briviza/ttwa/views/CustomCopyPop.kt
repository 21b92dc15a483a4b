/*
 * Bubble popup attached to a view with one copy action, which reports type 0 to the callback and
 * closes.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.briviza.ttwa.R

class CustomCopyPop(context: Context, private val listener: (type: Int)->Unit) : BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_attach_copy_layout

    override fun onCreate() {
        super.onCreate()
        // The ?. skips wiring if the layout has no copy_tv.
        findViewById<View>(R.id.copy_tv)?.setOnClickListener {
            listener(0)
            dismiss()
        }
    }
}
