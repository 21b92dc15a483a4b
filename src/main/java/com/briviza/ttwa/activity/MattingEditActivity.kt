/*
 * Lets the user place a background behind a cut-out photo and save the composed canvas to the
 * album. open passes two file paths as extras. onCreate checks them, stores them in Preferences,
 * wires the listeners, sizes the canvas after a short delay and requests the background
 * categories. Loading the categories selects the first one and chains into getMattingBgList, which
 * category clicks and load-more also call, all sharing currentCategoryId and currentPage.
 * selectedStyleId links the grid highlight to the chosen background and is cleared whenever a
 * non-grid background option is picked in onClick.
 */
package com.briviza.ttwa.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alexvasilkov.gestures.Settings
import com.briviza.ttwa.base.HttpSdx
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.PaintStyleAdapter
import com.briviza.ttwa.adapter.PosterCategoryAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.PosterCategoryBean
import com.briviza.ttwa.bean.StyleBean
import com.briviza.ttwa.databinding.ActivityMattingEditBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.takeWhen
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.Tools
import com.briviza.ttwa.views.CustomPickColorDialog
import rxhttp.RxHttp

/**
 * 抠图编辑界面
 */
class MattingEditActivity : BindActivity<ActivityMattingEditBinding>() {
    /**
     * Index of the highlighted category, kept in step with that bean's selected flag so a click
     * can unmark the previous entry.
     */
    private var selectedCategoryPos = 0
    private val adapterCategory by lazy { PosterCategoryAdapter() }
    private val adapterStyle by lazy { PaintStyleAdapter() }
    /**
     * One-based page sent as pageNo: reset to 1 for a new category, raised on load-more, and
     * lowered again if that request fails.
     */
    private var currentPage = 1
    private var currentCategoryId = ""
    /**
     * Id of the background chosen from the grid, empty when none. It is used to unmark the old
     * item on a click and to re-mark it when a page arrives.
     */
    private var selectedStyleId: String = ""

    /**
     * 原始图片地址
     */
    private var photoOriginalPath: String = ""

    /**
     * 抠图后的图片，透明背景
     */
    private var photoMattedPath = ""
    private val animDuration = 300L  // 动画的时间长短

    companion object {
        /**
         * 抠图后的图片，透明背景
         */
        const val MATTED_PHOTO_PATH = "file_path"

        /**
         * 原始的图片地址
         */
        const val ORIGINAL_PHOTO_PATH = "original_photo"

        /**
         * Only the matted path is required: onCreate closes the screen if it is blank, while an
         * empty original path is accepted.
         */
        fun open(context: Context, originalPhotoPath: String, mattedPhotoPath: String) {
            val intent = Intent(context, MattingEditActivity::class.java)
            intent.putExtra(MATTED_PHOTO_PATH, mattedPhotoPath)
            intent.putExtra(ORIGINAL_PHOTO_PATH, originalPhotoPath)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityMattingEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the blank check below covers both absence and
        // emptiness.
        photoMattedPath = intent?.getStringExtra(MATTED_PHOTO_PATH) ?: ""
        photoOriginalPath = intent?.getStringExtra(ORIGINAL_PHOTO_PATH) ?: ""
        if (photoMattedPath.isBlank()) {
            finish()
            return
        }
        // Both paths are stored before any UI setup, and only after the blank check has passed.
        Preferences.setMattingPhoto(this, photoMattedPath)
        Preferences.setMattingOriginalPhoto(this, photoOriginalPath)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSave.setOnClickListener {
            // The dialog stays up until one of the callbacks fires. containerLayout holds both the
            // background and the photo, so the saved image is what the user sees.
            progressDialog.show()
            Tools.saveViewToAlbum(binding.containerLayout, object : Tools.FileDealCallback {
                override fun onSuccess(path: String?) {
                    progressDialog.dismiss()
                    toast("保存成功！")
                    CommonHttpUtil.countExportMatting()
                }

                override fun onError(error: String?) {
                    progressDialog.dismiss()
                    toast(error ?: "保存失败！")
                }
            })
        }
        // Zoom ranges from 0.5x to 6x, with rotation allowed. Bounds.NONE lets the cut-out be
        // moved freely, even partly outside the canvas.
        binding.ivPhoto.controller.settings
            .setMaxZoom(6F)
            .setMinZoom(0.5F)
            .setRotationEnabled(true)
            .setBoundsType(Settings.Bounds.NONE)

        binding.recyclerCategory.layoutManager = LinearLayoutManager(this)
        binding.recyclerCategory.adapter = adapterCategory
        adapterCategory.setOnItemClickListener { _, _, position ->
            if (position == selectedCategoryPos) {
                return@setOnItemClickListener
            }
            // An unknown position returns before any selection state changes.
            val bgCategoryBean = adapterCategory.getItemOrNull(position) ?: return@setOnItemClickListener
            // 把之前选中的数据取消
            val categoryBean = adapterCategory.getItemOrNull(selectedCategoryPos)
            if (categoryBean != null) {
                categoryBean.selected = 0
                adapterCategory.setData(selectedCategoryPos, categoryBean)
            }
            // 下面是把点击的数据更新
            bgCategoryBean.selected = 1
            selectedCategoryPos = position
            adapterCategory.setData(position, bgCategoryBean)

            // A new category always restarts paging from page 1.
            currentPage = 1
            currentCategoryId = bgCategoryBean.id ?: ""
            getMattingBgList()
        }

        binding.recyclerContent.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerContent.adapter = adapterStyle
        adapterStyle.loadMoreModule.isEnableLoadMore = true
        adapterStyle.loadMoreModule.setOnLoadMoreListener {
            // The page is increased before the request, and the error handler of getMattingBgList
            // rolls it back.
            currentPage++
            getMattingBgList()
        }
        adapterStyle.setOnItemClickListener { _, _, position ->
            // 原来选中的
            val selectBean = adapterStyle.data.takeWhen { it.id == selectedStyleId }
            selectBean?.selected = false
            val bgList = adapterStyle.getItemOrNull(position)
            // Even without a tapped item, the grid is refreshed so the unmarking becomes visible.
            if (bgList == null) {
                adapterStyle.notifyDataSetChanged()
                return@setOnItemClickListener
            }
            bgList.selected = true
            selectedStyleId = bgList.id ?: ""
            adapterStyle.notifyDataSetChanged()
            // The chosen background goes into ivBg, which sits behind the cut-out photo.
            ImageLoader.showOriginImage(this, binding.ivBg, bgList.img)
        }
        // Runs after 300 ms so that containerLayout has a measured width, since before layout the
        // width is 0 and the height would be 0 too. Height = width * 25 / 18, for example a width
        // of 720 px gives 1000 px.
        Handler(Looper.getMainLooper()).postDelayed({
            val layoutParams = binding.containerLayout.layoutParams
            val containerHeight = binding.containerLayout.width * 25 / 18
            layoutParams.height = containerHeight
            binding.containerLayout.layoutParams = layoutParams

            // labelBg gets the same height so it lines up with the canvas.
            val bgHeightLayoutParams = binding.labelBg.layoutParams
            bgHeightLayoutParams.height = containerHeight
            binding.labelBg.layoutParams = bgHeightLayoutParams

            // Both images are loaded only after the canvas has been resized.
            ImageLoader.showLocalImage(this, binding.mattingOriginalIv, photoOriginalPath)
            ImageLoader.showLocalImage(this, binding.ivPhoto, photoMattedPath)
        }, 300)
        // Starts the request chain that ends with the first category's backgrounds.
        getMattingBgCategory()
    }

    /**
     * 获取抠图背景的分类的数据
     */
    private fun getMattingBgCategory() {
        // The dialog is dismissed here on empty results or errors; otherwise it is dismissed by
        // the callbacks of getMattingBgList.
        progressDialog.show()
        val params = ParamsString("app/matting/bg_type_list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(PosterCategoryBean::class.java)
            .lifeOnMain(this)
            .subscribe({ list ->
                progressDialog.dismiss()
                // With no categories, both lists are cleared and no background request is made.
                if (list.isEmpty()) {
                    adapterCategory.setList(null)
                    adapterStyle.setList(null)
                } else {
                    // The first category is marked selected and supplies the id and page used by
                    // the following request.
                    list[0].selected = 1
                    selectedCategoryPos = 0
                    adapterCategory.setList(list)
                    currentCategoryId = list.first().id ?: ""
                    currentPage = 1
                    // 请求对应分类的数据
                    getMattingBgList()
                }
            }, { throwable ->
                progressDialog.dismiss()
                // On failure both lists are cleared, so nothing from a stale category remains.
                adapterCategory.setList(null)
                adapterStyle.setList(null)
                toast(isNullOrEmptyElse(throwable.message, "获取分类失败"))
            })
    }

    /**
     * Posts type_id and pageNo for the current category and page, then hands the page result to
     * setListData together with adapterStyle.
     */
    private fun getMattingBgList() {
        val params = ParamsString("app/matting/bg_list")
            .add("type_id", currentCategoryId)
            .add("pageNo", currentPage.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(StyleBean::class.java)
            .lifeOnMain(this)
            .subscribe({ listBean ->
                progressDialog.dismiss()
                // A null list from the server is treated as empty.
                val list = listBean.list ?: ArrayList()
                if (list.isNotEmpty()) {
                    // Re-marks the chosen background if it appears in this page, so the highlight
                    // survives paging and switching back to its category.
                    val bean = list.takeWhen { it.id == selectedStyleId }
                    bean?.selected = true
                }
                setListData(adapterStyle, listBean)
            }, { throwable ->
                progressDialog.dismiss()
                // Only a failed load-more page is rolled back and reported to the load-more
                // module. A failed page 1 just shows the toast.
                if (currentPage > 1) {
                    currentPage--
                    adapterStyle.loadMoreModule.loadMoreFail()
                }
                toast(isNullOrEmptyElse(throwable.message, "获取数据失败"))
            })
    }

    /**
     * Dispatches clicks by view id to the panel and background actions.
     */
    fun onClick(view: View) {
        when (view.id) {
            // Tapping the mask slides the background panel away.
            R.id.mask_view -> {
                hideBgContent()
            }

            R.id.matting_transparent_iv -> {  //透明背景
                // This option and the three below clear selectedStyleId, so later page loads no
                // longer re-mark a grid item.
                selectedStyleId = ""
                // Transparent option: shows the matted photo and removes any background.
                ImageLoader.showLocalImage(this, binding.ivPhoto, photoMattedPath)
                binding.ivBg.setImageDrawable(null)
            }

            R.id.matting_original_iv -> {  //原图
                selectedStyleId = ""
                // Original option: the unmatted photo replaces the cut-out, and the background is
                // cleared.
                ImageLoader.showLocalImage(this, binding.ivPhoto, photoOriginalPath)
                binding.ivBg.setImageDrawable(null)
            }

            R.id.matting_color_iv -> {  //自定义背景色
                selectedStyleId = ""
                XPopup.Builder(this)
                    .asCustom(
                        CustomPickColorDialog(this, object : CustomPickColorDialog.OnColorPickedListener {
                            override fun onColorPicked(color: Int) {
                                // The picked color becomes a solid background drawable behind the
                                // photo.
                                binding.ivBg.setImageDrawable(ColorDrawable(color))
                            }
                        })
                    )
                    .show()
            }

            R.id.matting_custom_iv -> {  //自定义背景图
                selectedStyleId = ""
                PickPhotoUtils.pickPhoto(this, 1, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Only the first picked item is used. A null path shows a toast and leaves
                        // the current background unchanged.
                        val photoPath = PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                        if (photoPath == null) {
                            toast("图片地址为空！")
                        } else {
                            // If the file cannot be decoded, createFromPath returns null and the
                            // background is cleared.
                            binding.ivBg.setImageDrawable(BitmapDrawable.createFromPath(photoPath))
                        }
                    }

                    override fun onCancel() {
                        // 取消选择时不做处理
                    }
                })
            }

            R.id.matting_photo_iv -> {
                // Opens the background panel with its slide-in animation.
                showBgContent()
            }
        }
    }

    /**
     *有个入场的动画
     */
    private fun showBgContent() {
        // Both views are made visible before animating so that the slide is seen.
        binding.maskView.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        // The panel slides up from 240 dp below its resting place to 0 over animDuration.
        val animator = ObjectAnimator.ofFloat(binding.contentLayout, View.TRANSLATION_Y, 240.getDp().toFloat(), 0F)
        animator.duration = animDuration
        animator.start()
    }

    /**
     * 隐藏动画
     */
    private fun hideBgContent() {
        // Reverses the slide. The panel and mask are set to GONE only when the animation ends, so
        // the slide-out stays visible.
        val animator = ObjectAnimator.ofFloat(binding.contentLayout, View.TRANSLATION_Y, 0F, 240.getDp().toFloat())
        animator.duration = animDuration
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.contentLayout.visibility = View.GONE
                binding.maskView.visibility = View.GONE
            }
        })
        animator.start()
    }
}
