/*
 * Shows passage text rows with LoadMoreModule paging, aligning each text by the item's align
 * value.
 */
package com.briviza.ttwa.adapter

import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.PassageBean

class PassageItemAdapter :
    BaseQuickAdapter<PassageBean, BaseViewHolder>(R.layout.item_passage_list_layout, null),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PassageBean) {
        val contentView = holder.getView<TextView>(R.id.item_content_tv)
        contentView.text = item.content
        // "left" and "right" map to START and END; null or any other value centers the text.
        contentView.gravity = when (item.align) {
            "left" -> {
                Gravity.START
            }

            "right" -> {
                Gravity.END
            }

            else -> {
                Gravity.CENTER
            }
        }
    }
}
