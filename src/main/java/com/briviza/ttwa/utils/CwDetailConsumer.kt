package com.briviza.ttwa.utils

import android.content.Context
import com.lxj.xpopup.XPopup
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import com.briviza.ttwa.views.CustomShareCWPop
import com.briviza.ttwa.views.ProgressDialog
import io.reactivex.rxjava3.functions.Consumer

/**
 * Detail of an unlocked copywriting item: the text is copied, and unless onlyCopy the forward popup
 * opens, as CWDetailActivity's share button does. The popup needs ctx to be a BaseActivity.
 */
class CwDetailConsumer(
    private val progressDialog: ProgressDialog,
    private val context: Context,
    private val onlyCopy: Boolean
) : Consumer<CopywritingBean> {
    override fun accept(t: CopywritingBean) {
        progressDialog.dismiss()
        CommonUtil.copyTextToClipboard(context, t.content ?: "")
        toast(context, "文案已复制到剪切板！")
        if (!onlyCopy) {
            // the popup shows a video card's video only for itemType 104, set as the lists set it
            t.itemType = when (t.res_type) {
                0 -> 101
                2 -> 104
                else -> if ((t.thumbnail?.size ?: 0) > 1) 103 else 102
            }
            XPopup.Builder(context)
                .asCustom(CustomShareCWPop(context as BaseActivity, t))
                .show()
        }
    }
}

class CwDetailErrorConsumer(private val progressDialog: ProgressDialog, private val context: Context) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        progressDialog.dismiss()
        toast(context, t.message.isNullOrEmptyElse("获取详情失败"))
    }
}
