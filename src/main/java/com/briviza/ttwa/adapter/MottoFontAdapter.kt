/*
 * Lists motto fonts with LoadMoreModule paging. Each row shows a preview image, the selected
 * state, and a download marker that depends on whether the font file is already saved locally.
 */
package com.briviza.ttwa.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MottoStyleBean
import com.briviza.ttwa.utils.FileCommonUtil
import com.briviza.ttwa.utils.ImageLoader

class MottoFontAdapter :
    BaseQuickAdapter<MottoStyleBean, BaseViewHolder>(R.layout.item_motto_font_layout, null),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MottoStyleBean) {
        val bgView = holder.getView<ImageView>(R.id.item_bg_iv)
        // The "default" entry uses a bundled icon and never shows the download marker.
        if (item.pic == "default") {
            bgView.setImageResource(R.mipmap.default_font_icon)
            holder.setGone(R.id.item_download_iv, true)
        } else {
            ImageLoader.showOriginImage(context, bgView, item.pic)
            val saveFile = FileCommonUtil.getFontSavePath(context, item.path)
            // The marker is hidden once the save file exists; a null save file leaves it visible.
            holder.setGone(R.id.item_download_iv, saveFile != null && saveFile.exists())
        }
        bgView.isSelected = item.selected ?: false

    }
}
