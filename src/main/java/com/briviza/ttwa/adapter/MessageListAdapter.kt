/*
 * Renders message rows with an unread marker, title, content and update time, and mixes in
 * LoadMoreModule so the list can page in more messages.
 */
package com.briviza.ttwa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MessageBean

class MessageListAdapter(list: ArrayList<MessageBean>? = null) :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message_layout, list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        // isread == 1 hides the unread marker; any other value shows it.
        holder.setGone(R.id.unread_view, item.isread == 1)
        val title = item.title
        // A null or blank title falls back to a fixed label.
        holder.setText(R.id.title_tv, if (title.isNullOrBlank()) "意见反馈" else item.title)
        holder.setText(R.id.content_tv, item.content)
        holder.setText(R.id.date_tv, item.update_time)
    }
}
