/*
 * Binds each DiscoverBean into the discover list row: the name goes to the title view, the intro
 * to the content view, and the icon is loaded into the header image through ImageLoader.
 */
package com.briviza.ttwa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.DiscoverBean
import com.briviza.ttwa.utils.ImageLoader

class DiscoverItemAdapter :
    BaseQuickAdapter<DiscoverBean, BaseViewHolder>(R.layout.item_discover_list_layout, null) {

    override fun convert(holder: BaseViewHolder, item: DiscoverBean) {
        holder.setText(R.id.item_content_tv,item.intro)
        holder.setText(R.id.item_title_tv,item.name)
        ImageLoader.showOriginImage(context, holder.getView(R.id.item_header_iv), item.icon)
    }
}
