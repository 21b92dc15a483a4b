/*
 * Binds each category to a row that shows its name and mirrors the item's selected flag onto both
 * the row and its text view.
 */
package com.briviza.ttwa.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.CategoryBean

class PassageTypeAdapter : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_passage_type_layout, null) {


    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        val root = holder.getView<View>(R.id.item_root_layout)
        val typeTv = holder.getView<TextView>(R.id.item_type_tv)
        typeTv.text = item.name
        // A null flag counts as unselected, the same as false.
        val selected = item.selected == true
        root.isSelected = selected
        typeTv.isSelected = selected
    }
}
