/*
 * Shows color swatches for motto styling; each swatch draws the item's color resource and reflects
 * its selected flag.
 */
package com.briviza.ttwa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MottoStyleBean

class MottoColorAdapter :
    BaseQuickAdapter<MottoStyleBean, BaseViewHolder>(R.layout.item_motto_color_layout, null) {

    override fun convert(holder: BaseViewHolder, item: MottoStyleBean) {
        val bgView = holder.getView<RoundedImageView>(R.id.item_bg_iv)
        bgView.setImageResource(item.color ?: -1)
        // A null selected counts as unselected.
        bgView.isSelected = item.selected ?: false
    }
}
