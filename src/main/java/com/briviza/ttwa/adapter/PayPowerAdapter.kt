/*
 * Binds each power entry's title, intro and image, and sets its dividers by whether its list
 * position is odd or even.
 */
package com.briviza.ttwa.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.PayPowerBean
import com.briviza.ttwa.dp
import com.briviza.ttwa.utils.ImageLoader

class PayPowerAdapter(list: ArrayList<PayPowerBean>? = null) : BaseQuickAdapter<PayPowerBean, BaseViewHolder>(R.layout.item_pay_power_layout, list) {

    override fun convert(holder: BaseViewHolder, item: PayPowerBean) {
        holder.setText(R.id.item_name_tv, item.title)
        holder.setText(R.id.item_intro_tv, item.intro)
        ImageLoader.showOriginImage(context, holder.getView(R.id.item_header_iv), item.img_path)
        val pos = getItemPosition(item)
        // Odd positions set this flag. At position 1 the end divider is gone and the bottom
        // divider is padded 16.dp on the right. At position 0 the end divider stays and the
        // padding moves to the left.
        val isFirst = pos.mod(2) == 1
        holder.setGone(R.id.item_divider_end, isFirst)
        holder.getView<View>(R.id.item_divider_bottom).setPadding(if (isFirst) 0 else 16.dp, 0, if (isFirst) 16.dp else 0, 0)
    }
}
