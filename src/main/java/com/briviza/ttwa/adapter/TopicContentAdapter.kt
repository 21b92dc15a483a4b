/*
 * Binds copywriting entries to one of four layouts chosen by item type: text only, single photo,
 * picture grid or video. Every row gets its text. Photo and video rows go through initCover, which
 * sizes the cover from the media dimensions and loads it. Grid rows go through initPicList, which
 * builds a nested grid backed by ImageItemAdapter.
 */
package com.briviza.ttwa.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.getDp
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.ScreenUtils

/**
 * 文案适配器
 */
class TopicContentAdapter(list: ArrayList<CopywritingBean>?) :
    BaseMultiItemQuickAdapter<CopywritingBean, BaseViewHolder>(list) {

    init {
        //绑定item type
        addItemType(101, R.layout.item_topic_text_layout)
        addItemType(102, R.layout.item_topic_photo_layout)
        addItemType(103, R.layout.item_topic_pics_layout)
        addItemType(104, R.layout.item_topic_video_layout)
    }

    /**
     * 120dp in pixels, used as the long side of a cover and as the default when media width or
     * height is null.
     */
    private val halfScreenWidth by lazy { ScreenUtils.dp2px(context, 120f) }


    override fun convert(holder: BaseViewHolder, item: CopywritingBean) {
        //配置内容
        holder.getView<TextView>(R.id.item_msg_tv).apply {
            text = item.content
        }

        val picList = item.thumbnail
        when (holder.itemViewType) {
            101 -> {
                //纯文案 不需要处理图片

            }

            102 -> {
                val cover = picList?.getOrNull(0)
                initCover(holder, cover)
            }
            103 -> initPicList(holder, picList)
            104 -> initCover(holder, item.video)
        }
    }

    /**
     * 封面 ： 图片，视频
     */
    private fun initCover(holder: BaseViewHolder, item: MediaBean?) {
        if (item == null)
            return

        //封面不为空代表是视频，否则是图片
        //图片 和 视频封面是同个布局，现进行布局转换处理
        val id = if (item.cover.isNullOrBlank()) R.id.item_cover_iv else R.id.item_video_layout
        val coverView = holder.getView<View>(id)
        val lp = coverView.layoutParams

        val w: Int = item.width ?: halfScreenWidth
        val h: Int = item.height ?: halfScreenWidth

        val coverWidth: Int
        val coverHeight: Int

        // Example: 300x200 gives ratio 1.5, so the cover is 120dp wide and 80dp tall. Ratios of
        // 2.5 or more become a 48dp-tall strip, or 48x120dp when tall. Square media take the tall
        // branch with ratio 1, so they show at 120dp by 120dp.
        if (w > h) {
            //横屏图片
            val rt = w / h.toFloat()
            if (rt >= 2.5){
                coverWidth = halfScreenWidth
                coverHeight = 48.getDp()
            }
            else {
                coverWidth = halfScreenWidth
                coverHeight = (coverWidth / rt).toInt()
            }
        } else {
            //竖屏图片
            val rt = h / w.toFloat()
            if (rt >= 2.5) {
                coverWidth = 48.getDp()
                coverHeight = 120.getDp()
            }
            else {
                coverWidth = (halfScreenWidth / rt).toInt()
                coverHeight = halfScreenWidth
            }
        }
        lp.width = coverWidth
        lp.height = coverHeight
        coverView.layoutParams = lp

        val iv = holder.getView<View>(R.id.item_cover_iv)
        // The image always loads into item_cover_iv, even when the video layout was resized; a
        // video shows its cover and a photo shows its own path.
        val path = if (!item.cover.isNullOrBlank()) item.cover else item.path
        ImageLoader.showOriginImage(context, iv, path)
    }

    /**
     * 多图列表
     */
    private fun initPicList(holder: BaseViewHolder, picList: ArrayList<MediaBean>?) {
        if (picList.isNullOrEmpty()) {
            return
        }
        val num = picList.size
        val recyclerView = holder.getView<RecyclerView>(R.id.item_recycler_pics)
        //布局方式 三列/两列
        val isThreeNum = num % 3 == 0
        recyclerView.layoutManager = GridLayoutManager(context, if (isThreeNum) 3 else 2)
        recyclerView.adapter = ImageItemAdapter(picList)

        val rootLayout = holder.getView<View>(R.id.item_root_layout)
        // Touches on the nested grid go to the row's root layout so the row still reacts to them,
        // and the listener returns that layout's result.
        recyclerView.setOnTouchListener { _, event ->
            rootLayout.onTouchEvent(event)
        }

    }
}
