/*
 * Shows a draggable grid of square photo tiles in which an item whose path is "album" acts as the
 * add-photo tile. Every other tile gets a delete button. Deleting removes the item and, if no add
 * tile was at the end, appends one so the add tile comes back.
 */
package com.briviza.ttwa.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils

class PopPhotoAdapter(data: ArrayList<MediaBean>, private val itemWidth: Int) : BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.item_pop_share_photo_layout, data), DraggableModule {

    /**
     * Two dp converted to pixels, computed once on first bind and used as the margin on every
     * side.
     */
    private val margin: Int by lazy {
        ScreenUtils.dp2px(context, 2f)
    }

    override fun convert(holder: BaseViewHolder, item: MediaBean) {
        val rootView = holder.getView<FrameLayout>(R.id.pop_root_layout)
        val rootParams = rootView.layoutParams as RecyclerView.LayoutParams
        rootParams.height = itemWidth
        rootParams.width = itemWidth
        rootParams.setMargins(margin, margin, margin, margin)
        rootView.layoutParams = rootParams
        val path = item.path
        if (path == "album") {
            holder.setGone(R.id.pop_delete_iv, true)
            holder.setImageResource(R.id.pop_photo_iv, R.mipmap.add_photo_icon)
        } else {
            holder.setGone(R.id.pop_delete_iv, false)
            // Paths starting with http load through showOriginImage; any other path, including
            // null, goes to showRecFadeImage.
            if (path?.startsWith("http") == true) {
                ImageLoader.showOriginImage(context, holder.getView(R.id.pop_photo_iv), path)
            } else {
                ImageLoader.showRecFadeImage(holder.getView<ImageView>(R.id.pop_photo_iv), path)
            }
            holder.getView<View>(R.id.pop_delete_iv).setOnClickListener {
                // This is checked before removal. The list can't be empty here because a deletable
                // tile exists.
                val hasAdd = data.last().path == "album"
                remove(item)
                if (!hasAdd) {
                    addData(MediaBean("album"))
                }
            }
        }
    }
}
