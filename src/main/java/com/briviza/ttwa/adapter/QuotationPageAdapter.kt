/*
 * Pages through quotes, fitting each text's size to its longest line, aligning it as the item
 * asks, and wiring like and share buttons. A like tap runs collectItem, which posts the quote id
 * and shows a spinner in place of the icon. It then toggles the icon and updates both the shown
 * count and the stored bean.
 */
package com.briviza.ttwa.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CommonBean
import com.briviza.ttwa.bean.MottoBean
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.views.CustomShareMottoPop
import rxhttp.RxHttp
import kotlin.math.max

class QuotationPageAdapter : BaseQuickAdapter<MottoBean, BaseViewHolder>(R.layout.item_quotation_page_layout, null),
    LoadMoreModule {

    /**
     * Screen width minus 120dp, in pixels. It is set on attach and is the width the longest line
     * must fit.
     */
    private var quotationWidth = 0
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        quotationWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 120F)
    }

    override fun convert(holder: BaseViewHolder, item: MottoBean) {
        val content = item.content ?: ""
        // The text is split on newlines so the widest single line, not the whole text, drives the
        // size. Empty or null content gives an empty string.
        val longest = content.split("\n").maxByOrNull { it.length } ?: ""
        val contentTv = holder.getView<TextView>(R.id.item_content_tv)
        contentTv.text = content
        // Resets to 24sp before measuring, so every item starts from the same size even on a
        // recycled view.
        contentTv.textSize = 24f
        contentTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            CommonUtil.getAutoTextSize(contentTv, quotationWidth, longest)
        )
        val collectNum = holder.getView<TextView>(R.id.item_like_num_tv)
        collectNum.text = "${item.collect_num}"
        holder.setText(R.id.item_share_num_tv, "${item.share_num}")
        // Any value other than left or right, including null, centers the text.
        contentTv.gravity = when (item.align) {
            "left" -> Gravity.START
            "right" -> Gravity.END
            else -> Gravity.CENTER
        }
        holder.setText(R.id.item_source_tv, item.source)
        val progress = holder.getView<ProgressBar>(R.id.item_progress_bar)
        val collect = holder.getView<ImageView>(R.id.item_like_iv)
        collect.isSelected = item.collect == 1
        collect.setOnClickListener {
            collectItem(collect, progress, collectNum, item.id)
        }
        holder.getViewOrNull<View>(R.id.item_share_iv)?.setOnClickListener {
            if (CommonUtil.isFastClick()) return@setOnClickListener
            XPopup.Builder(context).asCustom(CustomShareMottoPop(context, item)).show()
        }
    }

    private fun collectItem(view: ImageView, progressView: View, numTv: TextView, itemId: String?) {
        if (itemId.isNullOrBlank()) return
        progressView.visibility = View.VISIBLE
        view.visibility = View.GONE
        val params = ParamsString("app/motto/collect")
            .add("id", itemId)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(CommonBean::class.java)
            .lifeOnMain(view)
            .subscribe({
                progressView.visibility = View.GONE
                view.visibility = View.VISIBLE
                // The same request is sent both to collect and to uncollect; the icon's current
                // state decides which way the count moves.
                view.isSelected = !view.isSelected
                if (view.isSelected) {
                    // The count is read back from the text, not the bean: "5" becomes 6, and
                    // unparsable text counts as 0.
                    val count = (numTv.text.toString().toIntOrNull() ?: 0) + 1
                    numTv.text = "$count"
                    data.firstOrNull { it.id == itemId }?.let {
                        it.collect = 1
                        it.collect_num = count
                    }
                } else {
                    val count = (numTv.text.toString().toIntOrNull() ?: 0) - 1
                    // Clamped so the count never shows below zero; for example, 0 minus 1 stays 0.
                    numTv.text = "${max(0, count)}"
                    data.firstOrNull { it.id == itemId }?.let {
                        it.collect = 0
                        it.collect_num = max(0, count)
                    }
                }
            }) {
                // On failure the icon's selection is left unchanged, and a toast shows the error
                // message or a fixed fallback text.
                progressView.visibility = View.GONE
                view.visibility = View.VISIBLE
                view.context.toast(it.message.isNullOrEmptyElse("收藏失败"))
            }
    }
}
