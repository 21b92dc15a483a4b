/*
 * Shows scene entries in rows about half the screen wide. Attaching to a RecyclerView computes
 * that width from the screen width minus 48dp, divided by 2. Each row then scales its cover height
 * to the media's aspect ratio, sets the title and loads the cover.
 */
package com.briviza.ttwa.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.SceneBean
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils
import kotlin.math.max

/**
 * 场景列表适配器
 */
class SceneListAdapter :
    BaseQuickAdapter<SceneBean, BaseViewHolder>(R.layout.item_scene_list_layout),
    LoadMoreModule {

    private var itemWidth: Int = 1080

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val margin = ScreenUtils.dp2px(context, 48f) //左右边距总和
        itemWidth = (screenWidth - margin) / 2
    }

    override fun convert(holder: BaseViewHolder, item: SceneBean) {
        val coverView = holder.getView<ImageView>(R.id.item_cover_iv)
        val media = item.cover_pic
        // Example: itemWidth 500 and media 1000x2000 give height 500*2000/1000 = 1000; a missing
        // size falls back to 500 or 1080, and max keeps zero out of the divisor.
        val w = max(1, media?.width ?: 500) //防0
        val h = max(1, media?.height ?: 1080)
        val coverParams = coverView.layoutParams
        coverParams.height = itemWidth * h / w
        coverView.layoutParams = coverParams
        holder.setText(R.id.item_topic_tv, item.title) //话题名称

        ImageLoader.showOriginImage(coverView, media?.path)
    }


}
