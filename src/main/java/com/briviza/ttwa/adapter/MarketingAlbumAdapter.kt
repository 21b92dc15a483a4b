/*
 * Lays out album covers in two columns. The cover height is computed once from the screen width
 * when the adapter is attached, then set on every cover before its image loads.
 */
package com.briviza.ttwa.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.TopicBean
import com.briviza.ttwa.dpToPx
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils

/**
 * 营销专辑列表
 */
class MarketingAlbumAdapter :
    BaseQuickAdapter<TopicBean, BaseViewHolder>(
        R.layout.item_marketing_album_grid_layout,
        null
    ) {

    /**
     * Cover height in pixels; it stays 0 until onAttachedToRecyclerView runs.
     */
    private var itemHeight = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = recyclerView.context
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // 计算高度，每个item可用宽度
        val itemWidth = (screenWidth - dpToPx(context, 36)) / 2
        // The height keeps a 0.671 ratio to the width, so a 486px-wide cover becomes 326px tall.
        val itemHeight = (itemWidth * 0.671).toInt()
        // The local val shadows the field, hence the qualified assignment.
        this@MarketingAlbumAdapter.itemHeight = itemHeight
    }

    override fun convert(holder: BaseViewHolder, item: TopicBean) {
        val coverIv = holder.getView<ImageView>(R.id.item_cover_iv)
        val layoutParams = coverIv.layoutParams
        layoutParams.height = itemHeight
        coverIv.layoutParams = layoutParams
        // A null img is passed on as an empty string.
        ImageLoader.showOriginImage(context, coverIv, item.img ?: "")
    }
}
