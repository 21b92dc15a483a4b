/*
 * Shows a bottom popup that renders a quote from a MottoBean as a card, lets the user restyle it,
 * and exports the card as an image. onCreate binds the views, fills both the horizontal and
 * vertical text variants, and wires one RadioGroup. That group swaps which adapter (background,
 * font or color) the shared horizontal RecyclerView shows, or hides the list for the layout
 * choice. onAttachedToWindow fetches the first pages of fonts and backgrounds, and load-more
 * listeners fetch later pages, each list with its own page counter. Each list keeps one selected
 * item, tracked by an index that must match the item flagged selected when the list is filled.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.core.BottomPopupView
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.adapter.MottoColorAdapter
import com.briviza.ttwa.adapter.MottoFontAdapter
import com.briviza.ttwa.adapter.MottoStyleAdapter
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.MottoBean
import com.briviza.ttwa.bean.MottoStyleBean
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.FileCommonUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.Tools
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rxhttp.RxHttp

/**
 * 自定义语录卡片弹窗
 */
class CustomShareMottoPop(context: Context, private val mottoBean: MottoBean) : BottomPopupView(context) {

    /**
     * Quote text for the horizontal layout; its size, typeface, color and alignment are set in
     * this class and mirrored on tvVerContent.
     */
    private var tvHorContent: TextView? = null
    private var tvVerContent: QMUIVerticalTextView? = null
    private var tvWatermark: TextView? = null
    private var ivPlaceHor: ImageView? = null
    private var ivPlaceVer: ImageView? = null
    private var rvStyle: RecyclerView? = null
    private var tvHorWatermark: TextView? = null
    /**
     * Watermark container whose visibility follows tvWatermark's selected state through
     * showWatermark.
     */
    private var layoutHorWatermark: View? = null
    private var tvHorSource: TextView? = null
    private var tvVerSource: QMUIVerticalTextView? = null
    private var layoutHorContent: ViewGroup? = null
    private var layoutVerContent: ViewGroup? = null
    private var ivMottoBg: ImageView? = null
    /**
     * The card view that Tools.saveViewToAlbum renders into the saved image for the save action
     * and both share actions.
     */
    private var layoutShare: View? = null
    /**
     * Panel of share targets, slid in and out by showShareLayout and hideShareLayout.
     */
    private var sharePointLayout: View? = null
    private var wxApi: IWXAPI? = null
    /**
     * Created on first use, so no dialog exists until a save or share starts; every callback below
     * dismisses it.
     */
    private val loadingProgress by lazy { ProgressDialog(context) }

    private var adapterStyle = MottoStyleAdapter()
    private var adapterFont = MottoFontAdapter()
    private var adapterColor = MottoColorAdapter()
    /**
     * Fixed color choices; only the first is pre-selected, which matches the color index starting
     * at 0.
     */
    private val colorArray = arrayListOf(
        MottoStyleBean(R.color.font_color1, true),
        MottoStyleBean(R.color.font_color2),
        MottoStyleBean(R.color.font_color3),
        MottoStyleBean(R.color.font_color4),
        MottoStyleBean(R.color.font_color5),
        MottoStyleBean(R.color.font_color6),
        MottoStyleBean(R.color.font_color7),
        MottoStyleBean(R.color.font_color8),
        MottoStyleBean(R.color.font_color9),
        MottoStyleBean(R.color.font_color10),
        MottoStyleBean(R.color.font_color11),
        MottoStyleBean(R.color.font_color12),
        MottoStyleBean(R.color.font_color13),
        MottoStyleBean(R.color.font_color14),
        MottoStyleBean(R.color.font_color15),
        MottoStyleBean(R.color.font_color16),
        MottoStyleBean(R.color.font_color17),
        MottoStyleBean(R.color.font_color18)
    )

    /**
     * 以前选中的背景图index
     */
    private var beforeBgPos = 1

    /**
     * 以前选中的字体
     */
    private var beforeFontPos = 0

    /**
     * 以前选中的颜色
     */
    private var beforeColorPos = 0

    /**
     * 字体数据页码
     */
    private var fontPageNo = 1

    /**
     * 背景图数据页码
     */
    private var bgPageNo = 1

    /**
     * 字体是否正在下载中
     */
    private var isFontDownloading = false

    /**
     * Binds views and listeners once when the popup content is created; the handlers below reach
     * the views only through these fields.
     */
    override fun onCreate() {
        super.onCreate()

        // Creates the WeChat open SDK handle and registers an app identifier with it.
        wxApi = WXAPIFactory.createWXAPI(context, null)
        wxApi?.registerApp("YOUR_WX_APP_ID")
        findViewById<View>(R.id.cancel_tv).setOnClickListener { dismiss() }
        tvHorContent = findViewById(R.id.content_hor_tv)
        tvVerContent = findViewById(R.id.content_ver_tv)
        tvWatermark = findViewById(R.id.watermark_tv)
        ivPlaceHor = findViewById(R.id.motto_hor_iv)
        ivPlaceVer = findViewById(R.id.motto_ver_iv)
        rvStyle = findViewById(R.id.motto_set_rv)
        tvHorWatermark = findViewById(R.id.watermark_hor_tv)
        layoutHorWatermark = findViewById(R.id.watermark_hor_layout)
        tvHorSource = findViewById(R.id.content_source_hor_tv)
        tvVerSource = findViewById(R.id.content_source_ver_tv)
        layoutHorContent = findViewById(R.id.content_hor_layout)
        layoutVerContent = findViewById(R.id.content_ver_layout)
        ivMottoBg = findViewById(R.id.motto_bg_iv)
        layoutShare = findViewById(R.id.motto_share_layout)
        sharePointLayout = findViewById(R.id.share_point_layout)
        // 拦截分享布局点击事件，避免点击穿透
        sharePointLayout?.setOnClickListener { }

        // A null or blank source becomes an empty string, so both source views are cleared rather
        // than showing whitespace.
        val source = mottoBean.source?.takeIf { it.isNotBlank() } ?: ""
        tvHorSource?.text = source
        tvVerSource?.text = source

        findViewById<View>(R.id.share_cancel_tv)?.setOnClickListener {
            hideShareLayout()
        }

        findViewById<View>(R.id.share_wx_tv)?.setOnClickListener {
            shareToWx()
        }

        findViewById<View>(R.id.share_timeline_tv)?.setOnClickListener {
            shareToWx(true)
        }

        findViewById<View>(R.id.share_qq_tv)?.setOnClickListener {
            shareToQQ()
        }

        // The first radio button is checked before the change listener is attached, so this
        // initial check runs no branch; adapterStyle is attached directly further down to match.
        val styleRadioGroup = findViewById<RadioGroup>(R.id.motto_style_group)
        // 设置默认选中
        (styleRadioGroup.getChildAt(0) as? RadioButton)?.isChecked = true

        // The color list is local and filled at once, while background and font lists arrive from
        // the network.
        adapterColor.setList(colorArray)
        // Background, font and color tabs share one RecyclerView and only swap its adapter, so
        // each adapter keeps its items and selection between switches. The layout tab hides the
        // list and shows the horizontal and vertical placeholders instead.
        styleRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.style_bg_rb -> {
                    ivPlaceHor?.visibility = View.GONE
                    ivPlaceVer?.visibility = View.GONE
                    rvStyle?.visibility = View.VISIBLE
                    rvStyle?.adapter = adapterStyle
                }
                R.id.style_font_rb -> {
                    ivPlaceHor?.visibility = View.GONE
                    ivPlaceVer?.visibility = View.GONE
                    rvStyle?.visibility = View.VISIBLE
                    rvStyle?.adapter = adapterFont
                }
                R.id.style_color_rb -> {
                    ivPlaceHor?.visibility = View.GONE
                    ivPlaceVer?.visibility = View.GONE
                    rvStyle?.visibility = View.VISIBLE
                    rvStyle?.adapter = adapterColor
                }
                R.id.style_layout_rb -> {
                    ivPlaceHor?.visibility = View.VISIBLE
                    ivPlaceVer?.visibility = View.VISIBLE
                    rvStyle?.visibility = View.GONE
                }
            }
        }
        rvStyle?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvStyle?.adapter = adapterStyle
        // Picks the longest line, since the text size must let the widest line fit; for content
        // "ab\ncdef" this is "cdef". Null content gives an empty string.
        val leastTextLength =
            mottoBean.content?.split("\n")?.maxByOrNull { it.length } ?: ""

        // 目前最长 168dp
        val textSize = CommonUtil.getAutoTextSize(tvHorContent!!, getDp(168), leastTextLength)
        // The size comes back in pixels, measured on the horizontal view against a 168dp width,
        // and is reused for the vertical view so both variants match.
        tvHorContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tvVerContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tvHorContent?.text = mottoBean.content
        // Only "left" and "end" are matched; any other value, including null, centers the text.
        tvHorContent?.gravity = when (mottoBean.align) {
            "left" -> {Gravity.START }
            "end" -> {Gravity.END }
            else -> {Gravity.CENTER }
        }
        tvVerContent?.setVerticalMode(true)
        // Vertical text drops the original line breaks and breaks only at the listed punctuation
        // marks, each of which is replaced by the break. For example, 春眠不觉晓，处处闻啼鸟。 becomes the
        // columns 春眠不觉晓 and 处处闻啼鸟, plus a trailing break.
        val verContent =
            mottoBean.content?.replace("\n", "")
                ?.replace("[,，、.。;:：；！]".toRegex(), "\n")
        tvVerContent?.text = verContent

        // The watermark starts enabled and the horizontal layout starts as the chosen one;
        // showWatermark, showHorText and showVerText read these flags.
        tvWatermark?.isSelected = true
        ivPlaceHor?.isSelected = true


        adapterStyle.setOnItemClickListener { adapter, view, position ->
            dealWithStyleBg(position)
        }
        adapterStyle.loadMoreModule.isEnableLoadMore = true
        // Only the background list gets a horizontal load-more footer; the font list keeps the
        // adapter's default.
        adapterStyle.loadMoreModule.loadMoreView = HorizontalLoadMoreView()
        adapterStyle.loadMoreModule.setOnLoadMoreListener {
            getMottoBgList(false)
        }
        adapterFont.setOnItemClickListener { adapter, view, position ->
            dealWithStyleFont(position, view)
        }
        adapterFont.loadMoreModule.isEnableLoadMore = true
        adapterFont.loadMoreModule.setOnLoadMoreListener {
            getMottoFontList(false)
        }
        adapterColor.setOnItemClickListener { adapter, view, position ->
            dealWithStyleColor(position)
        }

        tvWatermark?.setOnClickListener {
            // Users at level 0 are sent to the VIP purchase screen, and the watermark state is
            // left unchanged.
            if (Preferences.getUserLevel(context) == 0) {
                BuyVipActivity.open(context)
                return@setOnClickListener
            }
            // Toggles the flag; turning it on shows the watermark through showWatermark, and
            // turning it off hides the container directly.
            tvWatermark?.isSelected = !(tvWatermark?.isSelected ?: true)
            if (tvWatermark?.isSelected == true) {
                showWatermark()
            } else {
                layoutHorWatermark?.visibility = View.GONE
            }
        }
        ivPlaceVer?.setOnClickListener {
            showVerText()
        }
        ivPlaceHor?.setOnClickListener {
            showHorText()
        }
        findViewById<View>(R.id.share_tv).setOnClickListener {
            showShareLayout()
        }
        findViewById<View>(R.id.save_tv).setOnClickListener {
            savePicToAlbum()
        }
    }

    /**
     * Shows the container only while tvWatermark is selected, so switching orientation never
     * brings back a watermark the user turned off.
     */
    private fun showWatermark() {
        if (tvWatermark?.isSelected == false) {
            return
        }
        layoutHorWatermark?.visibility = View.VISIBLE
    }

    /**
     * Renders the card to the album. On success it dismisses the loading dialog, reports the share
     * for this motto id, toasts and closes the popup. On error it keeps the popup open and toasts
     * the error or a default message.
     */
    private fun savePicToAlbum() {
        loadingProgress.show()
        Tools.saveViewToAlbum(layoutShare, object : Tools.FileDealCallback {
            override fun onSuccess(path: String?) {
                // The callback acts only while layoutShare is non-null, and it takes the toast
                // context from that view.
                layoutShare?.let {
                    loadingProgress.dismiss()
                    CommonHttpUtil.countMottoShare(mottoBean.id)
                    toast(it.context, "已保存到相册")
                    dismiss()
                }
            }

            override fun onError(error: String?) {
                layoutShare?.let {
                    loadingProgress.dismiss()
                    toast(it.context, error.isNullOrEmptyElse("保存失败，请重试！"))
                }
            }
        })
    }

    /**
     *对背景样式的点击处理
     */
    private fun dealWithStyleBg(position: Int) {
        // Out-of-range positions and items without a picture value are ignored.
        val item = adapterStyle.getItemOrNull(position) ?: return
        val url = item.pic
        if (url.isNullOrEmpty()) {
            return
        }
        // Moves the single selection: clears the previous item, marks this one and stores its
        // index. Only a flag that is exactly false triggers the move, so a null flag skips it. The
        // background index starts at 1 because page one puts the album entry at 0 and the
        // pre-selected default at 1.
        if (item.selected == false) {
            adapterStyle.getItemOrNull(beforeBgPos)?.let {
                it.selected = false
                adapterStyle.setData(beforeBgPos, it)
            }
            item.selected = true
            adapterStyle.setData(position, item)
            beforeBgPos = position
        }
        // The album entry is marked selected before the picker opens, so it stays marked even if
        // the pick is cancelled. Only a non-empty path from the first picked item replaces the
        // background.
        if (url == "album") {
            PickPhotoUtils.pickPhoto((context as BaseActivity),
                1,
                9,
                16,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        val photoUrl = PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                        if (photoUrl.isNullOrEmpty().not()) {
                            ImageLoader.showRecFadeImage(ivMottoBg, photoUrl)
                        }
                    }

                    override fun onCancel() {
                    }
                })
            return
        }
        // The default entry sets the background to white; any other value is loaded as an image
        // URL.
        if(url == "default") {
            ivMottoBg?.setImageResource(R.color.white)
            return
        }
        ImageLoader.showOriginImage(context, ivMottoBg, url)
    }

    /**
     *对字体样式的点击处理
     */
    private fun dealWithStyleFont(position: Int, view: View) {
        // Taps are ignored while a font download runs, so at most one download is in flight and
        // the selection cannot move during it.
        if (isFontDownloading) {
            return
        }
        val item = adapterFont.getItemOrNull(position) ?: return
        val fontUrl = item.path
        if (fontUrl.isNullOrEmpty()) {
            return
        }
        // Here a null flag counts as unselected, unlike in the background and color handlers;
        // tapping the already selected font does nothing.
        if (item.selected != true) {
            adapterFont.getItemOrNull(beforeFontPos)?.let {
                it.selected = false
                adapterFont.setData(beforeFontPos, it)
            }
            item.selected = true
            adapterFont.setData(position, item)
            beforeFontPos = position
            // The default entry uses the bundled asset font instead of a downloaded file.
            if(fontUrl == "default") {
                val defaultTypeface = Typeface.createFromAsset(context.assets, "default_font.ttf")
                tvHorContent?.typeface = defaultTypeface
                tvVerContent?.typeface = defaultTypeface
                tvHorSource?.typeface = defaultTypeface
                tvVerSource?.typeface = defaultTypeface
                return
            }
            // A font file already saved for this URL is used directly; otherwise the font is
            // downloaded and applied when the callback arrives.
            val fontFile = FileCommonUtil.getFontSavePath(context, fontUrl)
            if (fontFile?.exists() == true) {
                val typeface = Typeface.createFromFile(fontFile)
                tvHorContent?.typeface = typeface
                tvVerContent?.typeface = typeface
                tvHorSource?.typeface = typeface
                tvVerSource?.typeface = typeface
            } else {
                // Swaps the tapped row's download icon for a progress indicator; both views are
                // captured so the callback can update them.
                val downloadIv = view.findViewById<View>(R.id.item_download_iv)
                val downloadProgress = view.findViewById<View>(R.id.item_download_progress)
                downloadIv.visibility = View.GONE
                downloadProgress.visibility = View.VISIBLE
                isFontDownloading = true
                // The flag is cleared first in both outcomes, so later taps work again. On
                // success, content is used as the font file path. On failure, content is shown as
                // the message and the download icon returns. The selection stays on this item even
                // when the download fails.
                FileCommonUtil.getOrDownloadFont(context, fontUrl) { success, content ->
                    isFontDownloading = false
                    if (tvHorContent == null) {
                        return@getOrDownloadFont
                    }
                    downloadProgress?.visibility = View.GONE
                    if (success) {
                        val typeface = Typeface.createFromFile(content)
                        tvHorContent?.typeface = typeface
                        tvVerContent?.typeface = typeface
                        tvHorSource?.typeface = typeface
                        tvVerSource?.typeface = typeface
                        // Rebinds the row at this position once the font is in place.
                        adapterFont.notifyItemChanged(position)
                    } else {
                        downloadIv?.visibility = View.VISIBLE
                        toast(tvHorContent!!.context, content)
                    }
                }
            }

        }
    }

    /**
     *对颜色样式的点击处理
     */
    private fun dealWithStyleColor(position: Int) {
        // Follows the same single-selection move as the backgrounds, using beforeColorPos, which
        // starts at 0 to match the pre-selected first color.
        val item = adapterColor.getItemOrNull(position) ?: return
        if (item.selected == false) {
            adapterColor.getItemOrNull(beforeColorPos)?.let {
                it.selected = false
                adapterColor.setData(beforeColorPos, it)
            }
            item.selected = true
            adapterColor.setData(position, item)
            beforeColorPos = position
        }
        // A null color resource falls back to black. The color goes to both content views and both
        // source views, so either orientation matches.
        val color = ContextCompat.getColor(context, item.color ?: R.color.black)
        tvVerContent?.setTextColor(color)
        tvHorContent?.setTextColor(color)
        tvVerSource?.setTextColor(color)
        tvHorSource?.setTextColor(color)
    }

    /**
     * Fetches page one of fonts and backgrounds each time the popup is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getMottoFontList()
        getMottoBgList()
    }

    /**
     *获取字体列表
     */
    private fun getMottoFontList(isRefresh: Boolean = true) {
        // A refresh resets to page 1 and load-more advances by one. On a load-more failure the
        // counter is decremented again: going from page 2, a failed request for page 3 leaves it
        // at 2, so the next load-more retries page 3.
        this.fontPageNo = if (isRefresh.not()) {
            this.fontPageNo + 1
        } else {
            1
        }
        val params = ParamsString("app/motto_share_font/list").add("pageNo", fontPageNo.toString())
        // lifeOnMain ties the request to this view's lifecycle and delivers results on the main
        // thread.
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(MottoStyleBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                val newList = ArrayList<MottoStyleBean>()
                // Page one is prefixed with a pre-selected default entry at index 0, matching the
                // font index's start; later pages pass through unchanged.
                if(fontPageNo == 1) {
                    newList.add(MottoStyleBean("default", true))
                    newList.addAll(it.list ?: ArrayList())
                    it.list = newList
                }
                setListData(adapterFont, it)
            }, {
                // Only load-more failures roll back the page and mark load-more as failed; a
                // failed refresh only shows a toast.
                if (isRefresh.not()) {
                    fontPageNo--
                    adapterFont.loadMoreModule.loadMoreFail()
                }
                toast(context, it.message.isNullOrEmptyElse("加载字体列表失败"))
            })
    }

    /**
     * 获取背景图列表
     */
    private fun getMottoBgList(isRefresh: Boolean = true) {
        // Uses the same paging as the font list, with its own counter.
        this.bgPageNo = if (isRefresh.not()) {
            this.bgPageNo + 1
        } else {
            1
        }
        val params = ParamsString("app/motto_share_bg/list").add("pageNo", bgPageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(MottoStyleBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                val newList = ArrayList<MottoStyleBean>()
                // Page one starts with the album picker entry at index 0 and the pre-selected
                // default at index 1.
                if(bgPageNo == 1) {
                    // 第一个放相册选的
                    newList.add(MottoStyleBean("album"))
                    newList.add(MottoStyleBean("default", true))
                    newList.addAll(it.list ?: ArrayList())
                    it.list = newList
                }
                setListData(adapterStyle, it)
            }, {
                if (isRefresh.not()) {
                    bgPageNo--
                    adapterStyle.loadMoreModule.loadMoreFail()
                }
                toast(context, it.message.isNullOrEmptyElse("加载背景列表失败"))
            })
    }

    /**
     * 显示横版
     */
    private fun showHorText() {
        // Returns early if the horizontal layout is already chosen. Otherwise it swaps the
        // placeholder flags and content layouts, then restores the watermark if it is enabled.
        if (ivPlaceHor?.isSelected == true) {
            return
        }
        ivPlaceHor?.isSelected = true
        ivPlaceVer?.isSelected = false
        layoutVerContent?.visibility = View.GONE
        layoutHorContent?.visibility = View.VISIBLE
        showWatermark()
    }

    /**
     * 显示竖版
     */
    private fun showVerText() {
        // Mirrors showHorText for the vertical layout; the same watermark container and flag apply
        // in either orientation.
        if (ivPlaceVer?.isSelected == true) {
            return
        }
        ivPlaceVer?.isSelected = true
        ivPlaceHor?.isSelected = false
        layoutVerContent?.visibility = View.VISIBLE
        layoutHorContent?.visibility = View.GONE
        showWatermark()
    }

    private fun hideShareLayout() {
        // Slides the panel 160dp down while fading it out over 300ms. It sets GONE only when the
        // animation ends, so the exit stays visible.
        sharePointLayout?.animate()?.translationY(getDp(160).toFloat())
            ?.alpha(0f)
            ?.setDuration(300)
            ?.withEndAction {
                sharePointLayout?.visibility = View.GONE
            }
            ?.start()
    }

    private fun showShareLayout() {
        // Sets VISIBLE at the start, so the panel is drawn while it slides back to zero offset and
        // fades in.
        sharePointLayout?.animate()?.translationY(getDp(0).toFloat())
            ?.alpha(1f)
            ?.setDuration(300)
            ?.withStartAction {
                sharePointLayout?.visibility = View.VISIBLE
            }
            ?.start()
    }

    /**
     * Layout inflated by the popup base class; every findViewById in onCreate searches it.
     */
    override fun getImplLayoutId(): Int = R.layout.pop_share_motto_layout

    /**
     * Saves the card to the album, then reports the share, tells the user to share from WeChat,
     * opens WeChat and closes the popup. Errors leave the popup open with a toast.
     */
    private fun shareToWx(toTimeline: Boolean = false) {
        loadingProgress.show()
        Tools.saveViewToAlbum(layoutShare, object : Tools.FileDealCallback {
            override fun onSuccess(path: String?) {
                layoutShare?.let {
                    loadingProgress.dismiss()
                    toast(it.context, "图片已保存到相册，请直接到微信分享")
                    CommonHttpUtil.countMottoShare(mottoBean.id)
                    CommonUtil.openWeixin(it.context)
                    dismiss()
                }
            }

            override fun onError(error: String?) {
                layoutShare?.let {
                    loadingProgress.dismiss()
                    toast(it.context, error.isNullOrEmptyElse("保存失败，请重试！"))
                }
            }
        })
    }

    /**
     * Follows the same flow as shareToWx, but the toast names QQ and the handoff opens QQ.
     */
    private fun shareToQQ() {
        loadingProgress.show()
        Tools.saveViewToAlbum(layoutShare, object : Tools.FileDealCallback {
            override fun onSuccess(path: String?) {
                layoutShare?.let {
                    loadingProgress.dismiss()
                    toast(it.context, "图片已保存到相册，请直接到QQ分享")
                    CommonHttpUtil.countMottoShare(mottoBean.id)
                    CommonUtil.openQQ(it.context)
                    dismiss()
                }
            }

            override fun onError(error: String?) {
                layoutShare?.let {
                    loadingProgress.dismiss()
                    toast(it.context, error.isNullOrEmptyElse("保存失败，请重试！"))
                }
            }
        })
    }
}
