/*
 * Shows category cards, each with a name over a background image. The card height is set once from
 * the screen width when the adapter is attached.
 */
package com.briviza.ttwa.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.CategoryBean
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils

class PassageSpecialListAdapter :
    BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_passage_special_layout, null) {

    /**
     * Card height in pixels; it stays 0 until onAttachedToRecyclerView runs.
     */
    private var itemHeight = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Three quarters of the screen width minus 32dp, divided by 2.7; for example, 1080px at
        // density 3 gives (810 - 96) / 2.7 ≈ 264px.
        itemHeight =
            ((ScreenUtils.getScreenWidth(context) * 3 / 4 - ScreenUtils.dp2px(
                context,
                32f
            )) / 2.7f).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        val rootView = holder.getView<View>(R.id.item_root_layout)
        val layoutParams = rootView.layoutParams
        layoutParams.height = itemHeight
        // Reassigning layoutParams makes the view apply the new height.
        rootView.layoutParams = layoutParams
        holder.setText(R.id.item_content_tv, item.name)
        ImageLoader.showOriginImage(context, holder.getView(R.id.item_bg_iv), item.img)
    }
}
