/*
 * Fills a payment option row with its name, formatted price and optional label, and marks the row
 * selected from the item's flag.
 */
package com.briviza.ttwa.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.PayMealBean
import com.briviza.ttwa.utils.StringUtils

class PayMealAdapter(list: ArrayList<PayMealBean>? = null) : BaseQuickAdapter<PayMealBean, BaseViewHolder>(R.layout.item_pay_meal_layout, list) {

    override fun convert(holder: BaseViewHolder, item: PayMealBean) {
        holder.setText(R.id.item_name_tv, item.name)
        holder.setText(R.id.item_price_tv, StringUtils.subZeroAndDot(item.price))

        // The label view is visible only when the label has non-blank text; a null or blank label
        // hides it, though its text is still set.
        holder.setVisible(R.id.item_des_tv, !item.label.isNullOrBlank())
        holder.setText(R.id.item_des_tv, item.label)
        holder.getView<View>(R.id.item_root_layout).isSelected = item.selected ?: false
    }
}
