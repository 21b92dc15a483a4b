/*
 * Handles the unlock-status response from getControlInfo: it dismisses the dialog, then either
 * lists the unlock methods in a bottom popup or, when status is 0, continues to getCwDetail for
 * the item.
 */
package com.briviza.ttwa.utils

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.briviza.ttwa.bean.ControlBean
import com.briviza.ttwa.views.ProgressDialog
import io.reactivex.rxjava3.functions.Consumer

class ControlInfoConsumer(
    private val progressDialog: ProgressDialog,
    private val view: View,
    private val itemId: String,
    private val onlyCopy: Boolean,
    private val context: Context
) :
    Consumer<Any> {
    override fun accept(t: Any) {
        // The cast throws if any other type arrives.
        t as ControlBean
        progressDialog.dismiss()

        // A null status counts as locked, the same as any non-zero value.
        if (t.status == null || t.status != 0) {
            val options = ArrayList<String>()
            val aliasArr = ArrayList<String>()
            arrayOf(
                t.share_wx,
                t.comment,
                t.ylh_video,
                t.single_pay,
                t.single_pay_vip,
                t.member
            )
                .forEach {
                    // A method is offered only when it is present and its effect is not 1, in
                    // fixed array order; options and aliasArr grow in step, with nulls turned into
                    // empty strings, so each chosen index maps to its matching alias.
                    if (it != null && (it.effect == null || it.effect != 1)) {
                        options.add(it.name ?: "")
                        aliasArr.add(it.alias ?: "")
                    }
                }

            XPopup.Builder(context)
                .asBottomList("", options.toTypedArray(), ControlItemSelectListener(aliasArr, context, itemId, view, progressDialog))
                .show()
        } else {
            CommonHttpUtil.getCwDetail(view, progressDialog, itemId, onlyCopy)
        }
    }
}
