/*
 * Lists puzzle posts with load-more paging, each showing an avatar, nick name, text, an optional
 * VIP badge and a cover sized to keep the stored aspect ratio. Screen-based widths are cached when
 * the adapter attaches to the RecyclerView, and initCover reads them.
 */
package com.briviza.ttwa.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.PuzzleBean
import com.briviza.ttwa.bean.PuzzleEditBean
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.ScreenUtils

class PuzzleListAdapter :
    BaseQuickAdapter<PuzzleBean, BaseViewHolder>(R.layout.item_puzzle_list_photo_layout, null), LoadMoreModule {

    /**
     * Five twelfths of the screen width, used for covers taller than they are wide. Both fields
     * stay 0 until the adapter is attached.
     */
    private var photoWidth: Int = 0
    private var halfScreen: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        photoWidth = ScreenUtils.getScreenWidth(context) * 5 / 12
        halfScreen = ScreenUtils.getScreenWidth(context) / 2
    }

    override fun convert(holder: BaseViewHolder, item: PuzzleBean) {
        ImageLoader.showOriginImage(context, holder.getView(R.id.item_header_iv), item.head_img)
        holder.setText(R.id.item_title_tv, item.nick_name)
        holder.setText(R.id.item_des_tv, item.content)
        val role = Preferences.getUserLevel(context)
        // Users of level 1 never see the badge; other users see it only when the item's vip is 1.
        val isMaster = role == 1
        holder.getViewOrNull<View>(R.id.item_vip_iv)?.visibility = if (!isMaster && item.vip == 1) View.VISIBLE else View.GONE
        val dataJson = item.data?.example
        initCover(holder, dataJson)
    }

    private fun initCover(holder: BaseViewHolder, item: PuzzleEditBean?) {
        item ?: return
        val previewIv = holder.getView<ImageView>(R.id.item_pic_iv)
        // Missing dimensions default to 300, so a cover with neither side known is shown square.
        val originW = item.w ?: 300
        val originH = item.h ?: 300
        val lpPreview = previewIv.layoutParams
        if (originW == originH) {
            lpPreview.width = halfScreen
            lpPreview.height = halfScreen
        } else if (originW > originH) {
            lpPreview.width = halfScreen
            lpPreview.height = halfScreen * originH / originW
        } else {
            lpPreview.width = photoWidth
            lpPreview.height = photoWidth * originH / originW
        }
        previewIv.layoutParams = lpPreview
        ImageLoader.showOriginImage(context, previewIv, item.path.isNullOrEmptyElse(item.path ?: ""))
    }
}
