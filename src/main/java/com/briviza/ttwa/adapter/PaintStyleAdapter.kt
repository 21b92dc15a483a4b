/*
 * Shows paint styles as square cells with LoadMoreModule paging. The cell size comes from the
 * screen width once the adapter is attached, and the selected style gets a colored border.
 */
package com.briviza.ttwa.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.StyleBean
import com.briviza.ttwa.dp
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils

class PaintStyleAdapter :
    BaseQuickAdapter<StyleBean, BaseViewHolder>(R.layout.item_style_list_layout, arrayListOf()),
    LoadMoreModule {

    /**
     * Side length in pixels, used for both width and height; it is 0 until the adapter is
     * attached.
     */
    private var itemHeight = 0
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Takes 3.5/4.5 of the screen width, removes 48dp and splits the rest by three; for
        // example, 1080px at density 3 gives (840 - 144) / 3 = 232px.
        itemHeight =
            ((ScreenUtils.getScreenWidth(context) / 4.5f * 3.5f - ScreenUtils.dp2px(context, 48f)) / 3f).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: StyleBean) {
        val itemView = holder.getView<View>(R.id.item_layout)
        val layoutParams = itemView.layoutParams
        layoutParams.width = itemHeight
        layoutParams.height = itemHeight

        val coverView = holder.getView<RoundedImageView>(R.id.cover_iv)
        // Selected cells get a 2dp main-color border; other cells get a transparent zero-width
        // one, so recycled views lose an old border.
        if (item.selected) {
            coverView.borderColor = ContextCompat.getColor(context, R.color.main_color)
            coverView.borderWidth = 2.dp.toFloat()

        } else {
            coverView.borderColor = ContextCompat.getColor(context, R.color.transparent)
            coverView.borderWidth = 0.dp.toFloat()

        }
        ImageLoader.showOriginImage(context, coverView, item.img)
    }
}
