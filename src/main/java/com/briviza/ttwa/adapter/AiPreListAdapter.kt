/*
 * Shows each suggested question's content as one row; AiListAdapter builds one of these for each
 * guide message and handles its clicks.
 */
package com.briviza.ttwa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.AiMsgBean

class AiPreListAdapter(list: ArrayList<AiMsgBean>? = null) :
    BaseQuickAdapter<AiMsgBean, BaseViewHolder>(R.layout.item_ai_pre_list_layout, list) {

    override fun convert(holder: BaseViewHolder, item: AiMsgBean) {
        holder.setText(R.id.item_pre_content_tv, item.content)
    }
}
