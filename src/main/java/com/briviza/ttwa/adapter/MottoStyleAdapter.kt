/*
 * Lists motto background choices with LoadMoreModule paging; the pic field picks between a plain
 * white fill, a bundled album icon or a loaded image.
 */
package com.briviza.ttwa.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MottoStyleBean
import com.briviza.ttwa.utils.ImageLoader

class MottoStyleAdapter :
    BaseQuickAdapter<MottoStyleBean, BaseViewHolder>(R.layout.item_motto_bg_layout, null),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MottoStyleBean) {
        val bgView = holder.getView<ImageView>(R.id.item_bg_iv)
        // "default" and "album" are reserved markers, not image paths; any other value is handed
        // to ImageLoader.
        when (item.pic) {
            "default" -> {
                bgView.setImageResource(R.color.white)
            }

            "album" -> {
                bgView.setImageResource(R.mipmap.motto_album_icon)
            }

            else -> {
                ImageLoader.showOriginImage(context, bgView, item.pic)
            }
        }
        // A null selected counts as unselected.
        bgView.isSelected = item.selected ?: false
    }
}
