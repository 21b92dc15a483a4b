/*
 * Binds AI-assistant result cards: the text, an optional first image sized by its aspect ratio, an
 * expandable adjustment panel with six command buttons, and copy and share actions. The
 * screen-based sizes are computed in onAttachedToRecyclerView, so convert depends on that having
 * run; before then they are 0. Clicks are reported through the optional constructor callbacks.
 * Expansion state is kept on each item's isExpanded flag and toggled here.
 */
package com.briviza.ttwa.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.AiAssistantItemBean
import com.briviza.ttwa.getDrawableByRes
import com.briviza.ttwa.setDrawableStart
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils

class AiAssistantAdapter(
    private val onOperationClick: ((item: AiAssistantItemBean, command: String, position: Int) -> Unit)? = null,
    private val onShareClick: ((item: AiAssistantItemBean) -> Unit)? = null,
    private val onCopyClick: ((item: AiAssistantItemBean) -> Unit)? = null
) : BaseQuickAdapter<AiAssistantItemBean, BaseViewHolder>(R.layout.item_ai_assistant_layout, null),
    LoadMoreModule {

    /**
     * Icon shown at the start of the collapsed adjust label; it is loaded when the adapter is
     * attached.
     */
    private var drawableStar: Drawable? = null

    private var photoWidth: Int = 0
    private var halfScreen: Int = 0
    private var recyclerWidth: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        drawableStar = context.getDrawableByRes(R.mipmap.item_adjust_icon)
        // On a 1080px-wide screen, photoWidth is 450 and halfScreen is 540; recyclerWidth is the
        // screen width minus 56dp.
        photoWidth = ScreenUtils.getScreenWidth(context) * 5 / 12
        halfScreen = ScreenUtils.getScreenWidth(context) / 2
        recyclerWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 56f)
    }

    override fun convert(holder: BaseViewHolder, item: AiAssistantItemBean) {
        holder.setText(R.id.item_content_tv, item.text ?: "")
        // 图片
        val imageView = holder.getView<ImageView>(R.id.item_image_iv)
        // Only the first image is used, and only if its URL is not blank; otherwise the image view
        // is hidden.
        val image = item.images?.firstOrNull()?.takeIf { !it.url.isNullOrBlank() }
        if (image != null) {
            imageView.visibility = View.VISIBLE
            // A missing or non-positive width falls back to 300, so the divisions below are never
            // by zero. Height falls back only when it is null.
            val imageWidth = image.width?.takeIf { it > 0 } ?: 300
            val imageHeight = image.height ?: 300
            val layoutParams = imageView.layoutParams
            // On a 1080px screen, square images become recyclerWidth squares. A landscape 800x400
            // image is shown at 540x270. A portrait 400x800 image is shown at 450x900.
            when {
                imageWidth == imageHeight -> {
                    layoutParams.width = recyclerWidth
                    layoutParams.height = layoutParams.width
                }
                imageWidth > imageHeight -> {
                    layoutParams.width = halfScreen
                    layoutParams.height = halfScreen * imageHeight / imageWidth
                }
                else -> {
                    layoutParams.width = photoWidth
                    layoutParams.height = photoWidth * imageHeight / imageWidth
                }
            }
            // Assigning the params back makes the view pick up the new size.
            imageView.layoutParams = layoutParams
            ImageLoader.showOriginImage(
                context,
                imageView,
                image.url
            )
        } else {
            imageView.visibility = View.GONE
        }
        // 话术调整
        val adjustView = holder.getView<TextView>(R.id.item_adjust_tv)
        val expandLayout = holder.getView<View>(R.id.layoutAdjustExpand)
        // When expanded, the icon is removed and the label changes to a collapse text.
        if (item.isExpanded) {
            expandLayout.visibility = View.VISIBLE
            adjustView.setDrawableStart(null)
            adjustView.text = "收起 ^"
        } else {
            expandLayout.visibility = View.GONE
            adjustView.setDrawableStart(drawableStar)
            adjustView.text = "调整"
        }

        // The position is read at click time. The toggle and operation callbacks use this value.
        adjustView.setOnClickListener {
            // The holder may have been rebound or removed by the time of the click. NO_POSITION
            // means it is no longer in the adapter, so the tap is ignored.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // The flag is changed on the bean itself, so the state survives rebinding;
            // notifyItemChanged runs convert again to redraw the panel.
            item.isExpanded = !item.isExpanded
            notifyItemChanged(position)
        }

        // Shared by the six buttons. It passes the command string and current position to
        // onOperationClick.
        fun onItemClick(command: String) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onOperationClick?.invoke(item, command, position)
        }

        // Listeners are set again on every bind, so each one captures the item currently shown in
        // this holder.
        holder.getView<View>(R.id.btnShorter).setOnClickListener { onItemClick(command = "shorter") }
        holder.getView<View>(R.id.btnNatural).setOnClickListener { onItemClick(command = "natural") }
        holder.getView<View>(R.id.btnLessMarketing).setOnClickListener { onItemClick(command = "less_marketing") }
        holder.getView<View>(R.id.btnRephrase).setOnClickListener { onItemClick(command = "rephrase") }
        holder.getView<View>(R.id.btnChangeImage).setOnClickListener { onItemClick(command = "change_image") }
        holder.getView<View>(R.id.btnUndo).setOnClickListener { onItemClick(command = "undo") }
        // 复制
        holder.getView<TextView>(R.id.item_copy_tv).setOnClickListener {
            onCopyClick?.invoke(item)
        }
        // 发布
        holder.getView<TextView>(R.id.item_share_tv).setOnClickListener {
            onShareClick?.invoke(item)
        }
    }
}
