/*
 * Shows the MediaBean list passed at construction, loading each item's path into the row's
 * ImageView through ImageLoader.
 */
package com.briviza.ttwa.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.utils.ImageLoader

class ImageItemAdapter(data: ArrayList<MediaBean>) :
    BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.item_pics_list_layout, data) {
    override fun convert(holder: BaseViewHolder, item: MediaBean) {
        ImageLoader.showOriginImage(context, holder.getView<ImageView>(R.id.pics_item_iv), item.path)
    }
}
