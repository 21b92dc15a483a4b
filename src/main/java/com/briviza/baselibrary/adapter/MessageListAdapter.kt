/*
 * Binds each MessageBean to item_message_layout. The unread marker is hidden when isread is 1, and
 * the title falls back to fixed text when null or blank. Content and update_time are shown as they
 * are. LoadMoreModule provides the loadMoreModule the activity uses.
 */
package com.briviza.baselibrary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.baselibrary.R
import com.briviza.baselibrary.bean.MessageBean

class MessageListAdapter(list: ArrayList<MessageBean>? = null) :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message_layout, list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        holder.setGone(R.id.unread_view, item.isread == 1)
        holder.setText(
            R.id.title_tv, if (item.title.isNullOrBlank()) "意见反馈"
            else item.title
        )
            .setText(R.id.content_tv, item.content)
            .setText(R.id.date_tv, item.update_time)
    }
}
