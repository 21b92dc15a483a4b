/*
 * Binds tool entries to item_toolbox_layout rows, setting each row's displayName as text and
 * loading its displayIcon into the icon view with Glide.
 */
package com.briviza.ttwa.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.ToolBoxBean

class ToolBoxAdapter :
    BaseQuickAdapter<ToolBoxBean, BaseViewHolder>(R.layout.item_toolbox_layout),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: ToolBoxBean) {
        holder.setText(R.id.item_name_tv, item.displayName)

        val iconView = holder.getView<ImageView>(R.id.item_icon_iv)
        Glide.with(context).load(item.displayIcon).into(iconView)
    }
}
