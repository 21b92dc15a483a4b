/*
 * Binds topic entries to item_topic_child_layout rows: each row loads the topic's img into its
 * cover view through ImageLoader and shows the topic's name and intro in two text views.
 */
package com.briviza.ttwa.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.TopicBean
import com.briviza.ttwa.utils.ImageLoader

/**
 * 话题列表适配器
 */
class TopicListAdapter :
    BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic_child_layout),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: TopicBean) {

        val iv = holder.getView<View>(R.id.item_cover_iv)
        ImageLoader.showOriginImage(context, iv, item.img)

        holder.setText(R.id.item_topic_tv, item.name) //话题名称
        holder.setText(R.id.item_intro_tv, item.intro) //话题简介
    }
}
