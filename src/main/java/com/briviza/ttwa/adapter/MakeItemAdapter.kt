/*
 * Binds each MakeItemBean to a list row: cover image, title, intro and usage count. Implementing
 * LoadMoreModule turns on the adapter library's load-more support for paged lists.
 */
package com.briviza.ttwa.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MakeItemBean
import com.briviza.ttwa.utils.ImageLoader

/**
 * AI创作场景列表适配器
 */
class MakeItemAdapter :
    BaseQuickAdapter<MakeItemBean, BaseViewHolder>(R.layout.item_make_list_layout),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MakeItemBean) {
        val iv = holder.getView<View>(R.id.item_cover_iv)
        ImageLoader.showOriginImage(context, iv, item.cover)

        holder.setText(R.id.item_title_tv, item.title) //场景标题
        holder.setText(R.id.item_intro_tv, item.intro) //场景简介
        holder.setText(R.id.item_users_tv, item.friend_use_num) //使用人数
    }
}
