/*
 * Binds each AppBean to one item_app_recommend_layout row: the name and intro fill two text views,
 * and the icon value goes to ImageLoader for the icon image.
 */
package com.briviza.ttwa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.AppBean
import com.briviza.ttwa.utils.ImageLoader

/**
 * The optional list goes straight to BaseQuickAdapter, which owns the data from then on.
 */
class AppRecommendListAdapter constructor(list: ArrayList<AppBean>? = null) :
    BaseQuickAdapter<AppBean, BaseViewHolder>(R.layout.item_app_recommend_layout, list) {

    override fun convert(holder: BaseViewHolder, item: AppBean) {
        holder.setText(R.id.app_name_tv, item.name)
        holder.setText(R.id.app_intro_tv, item.intro)

        ImageLoader.showOriginImage(
            context,
            holder.getView(R.id.app_icon_iv),
            item.icon
        )
    }

}
