/*
 * Binds topic entries to item_topic_type_layout rows. Each row loads the topic's img as its cover
 * and picks its text by type. Type 0 fills and shows the name, friendly time, week and countdown
 * views; any other type hides all four.
 */
package com.briviza.ttwa.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.TopicBean
import com.briviza.ttwa.utils.ImageLoader

/**
 * 话题类型列表
 */
class TopicTypeAdapter :
    BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic_type_layout),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: TopicBean) {

        val iv = holder.getView<View>(R.id.item_cover_iv)
        ImageLoader.showOriginImage(context, iv, item.img)


        val nameTv = holder.getView<TextView>(R.id.item_name_tv)
        val dateTv = holder.getView<TextView>(R.id.item_date_tv)
        val weekTv = holder.getView<TextView>(R.id.item_week_tv)
        val countdownTv = holder.getView<TextView>(R.id.item_countdown_tv)
        // Visibility is set in both branches because rows are recycled. A row last used for a
        // type-0 item would otherwise keep its old texts showing when bound to another type.
        when (item.type) {
            0 -> {
                nameTv.visibility = View.VISIBLE
                dateTv.visibility = View.VISIBLE

                //周 星期几
                weekTv.visibility = View.VISIBLE
                weekTv.text = item.week
                //倒计时

                countdownTv.visibility = View.VISIBLE
                nameTv.text = item.name
                dateTv.text = item.friend_time

                countdownTv.text = item.countdown
            }
            else -> {
                nameTv.visibility = View.GONE
                dateTv.visibility = View.GONE
                weekTv.visibility = View.GONE
                countdownTv.visibility = View.GONE
            }
        }
    }

}
