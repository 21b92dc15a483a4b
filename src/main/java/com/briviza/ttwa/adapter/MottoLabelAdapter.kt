/*
 * Binds one motto label cell: a VIP badge, the label name and the label's selected look.
 */
package com.briviza.ttwa.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MottoTypeBean
import com.briviza.ttwa.utils.Preferences

class MottoLabelAdapter :
    BaseQuickAdapter<MottoTypeBean, BaseViewHolder>(R.layout.item_motto_label_layout, null) {

    override fun convert(holder: BaseViewHolder, item: MottoTypeBean) {
        // The badge hides for level-0 labels or when the stored user level is 1, so it appears
        // only on non-zero-level labels for other users.
        holder.setGone(
            R.id.item_vip_iv,
            item.level == 0 || Preferences.getUserLevel(context) == 1
        )
        val isSelect = item.selected ?: false
        holder.getViewOrNull<TextView>(R.id.item_content_tv)?.run {
            isSelected = isSelect
            text = item.name
            // As an ARGB int, -1 is opaque white, used for selected text; unselected text is
            // black.
            setTextColor(if (isSelect) -1 else ContextCompat.getColor(context, R.color.black))
        }
    }
}
