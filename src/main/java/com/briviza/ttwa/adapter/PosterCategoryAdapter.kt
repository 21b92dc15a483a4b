/*
 * Binds poster categories to text rows. The selected row gets the bg color and a main-divider
 * start drawable, and the others get white and a white-divider drawable.
 */
package com.briviza.ttwa.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.PosterCategoryBean
import com.briviza.ttwa.setDrawableStart

class PosterCategoryAdapter : BaseQuickAdapter<PosterCategoryBean, BaseViewHolder>(R.layout.item_poster_category_layout, null) {

    override fun convert(holder: BaseViewHolder, item: PosterCategoryBean) {
        val nameTv = holder.getView<TextView>(R.id.item_tv)
        nameTv.text = item.name
        // Only 1 selects; null or any other value is unselected. Both branches set the background
        // and the drawable, so a recycled row keeps no earlier style.
        if (item.selected == 1) {
            nameTv.setBackgroundColor(ContextCompat.getColor(context, R.color.bg))
            holder.setDrawableStart(R.id.item_tv, R.drawable.ver_main_divider_shape)
        } else {
            nameTv.setBackgroundColor(Color.WHITE)
            holder.setDrawableStart(R.id.item_tv, R.drawable.ver_white_divider_shape)
        }
    }
}
