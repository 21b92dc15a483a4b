/*
 * Shows festivals as a two-type list in which title rows and content rows use different layouts,
 * chosen by the view type each FestivalBean reports.
 */
package com.briviza.ttwa.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.FestivalBean

/**
 * These type ids pair with the layouts registered in init, so each FestivalBean must report one of
 * them as its item type.
 */
const val TYPE_FESTIVAL_TITLE = 80
const val TYPE_FESTIVAL_CONTENT = 90

class FestivalListAdapter :
    BaseMultiItemQuickAdapter<FestivalBean, BaseViewHolder>(null) {
    init {
        addItemType(TYPE_FESTIVAL_TITLE, R.layout.item_festival_type_layout)
        addItemType(TYPE_FESTIVAL_CONTENT, R.layout.item_festival_content_layout)
    }

    override fun convert(holder: BaseViewHolder, item: FestivalBean) {
        holder.setText(R.id.item_name_tv, item.name)
        // Only content rows carry the date and countdown views; title rows just show the name.
        if (holder.itemViewType == TYPE_FESTIVAL_CONTENT) {
            holder.setText(R.id.item_time_tv, item.day)
            holder.setText(R.id.item_day_tv, item.countdown.toString())
        }
    }
}
