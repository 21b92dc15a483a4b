/*
 * Builds a photo-collage editor from a list of PuzzleEditBean items and exports the result to the
 * photo album. The first bean sets the frame's aspect ratio and supplies the full-frame overlay
 * image. Every bean whose edit is not 1 becomes a scaled, positioned ImageView inside
 * puzzleLayout, with a StickerView stacked above it in containerLayout. The sticker's move, zoom,
 * rotate and flip matrices are turned into that ImageView's image matrix, and removing the sticker
 * opens a photo picker to replace the image. Users without VIP see a watermark and a pay button,
 * and both are hidden when a RefreshUserInfoEvent finds VIP status while the activity is
 * registered with EventBus between onStart and onDestroy.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.bean.PuzzleEditBean
import com.briviza.ttwa.databinding.ActivityPuzzleDetailBinding
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.isVip
import com.briviza.ttwa.openAct
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.utils.Tools
import com.briviza.ttwa.views.sticker.DrawObject
import com.briviza.ttwa.views.sticker.Sticker
import com.briviza.ttwa.views.sticker.StickerUtil
import com.briviza.ttwa.views.sticker.StickerView
import com.briviza.ttwa.views.sticker.StickerViewListener
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Intent extra key shared by openPuzzleDetailAct and onCreate.
 */
private const val PUZZLE_ITEM = "puzzle"

/**
 * A null or empty list only shows a toast and never starts the screen, so onCreate normally
 * receives at least one bean.
 */
fun openPuzzleDetailAct(context: Context, item: ArrayList<PuzzleEditBean>?) {
    if (item.isNullOrEmpty()) {
        context.toast("素材不可为空！")
        return
    }
    val intent = Intent(context, PuzzleDetailActivity::class.java)
    intent.putExtra(PUZZLE_ITEM, item)
    context.startActivity(intent)
}

/**
 * @ClassName: PuzzleDetailActivity
 * @Description: 拼图界面类
 */
class PuzzleDetailActivity : BindActivity<ActivityPuzzleDetailBinding>() {

    /**
     * Beans read from the intent; the first entry sizes puzzleLayout and provides the overlay
     * image.
     */
    private val listPuzzle = ArrayList<PuzzleEditBean>()

    /**
     * Exported view, created in initViews; it stays null if listPuzzle is empty.
     */
    private var puzzleLayout: FrameLayout? = null

    /**
     * Created only when the user is not VIP, so onRefreshEvent must use a safe call on it.
     */
    private var watermarkIv: ImageView? = null

    /**
     * Filled by initChildViews and read by initPieces, so initChildViews must run first.
     */
    private val listChildViews = ArrayList<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getParcelableArrayListExtra overload; older versions fall
        // back to the untyped one.
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableArrayListExtra(PUZZLE_ITEM, PuzzleEditBean::class.java)
        } else {
            intent?.getParcelableArrayListExtra<PuzzleEditBean>(PUZZLE_ITEM)
        }
        // A missing extra yields an empty list, and initViews then returns without building
        // anything.
        listPuzzle.clear()
        listPuzzle.addAll(list ?: ArrayList())
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.exportTv.setOnClickListener {
            saveViewToBitmap()
        }
        binding.payTv.setOnClickListener {
            openAct(this, BuyVipActivity::class.java)
        }
        // Sets the initial state only; onRefreshEvent hides the button later if VIP status
        // changes.
        binding.payTv.visibility = if (isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        initViews()
    }

    /**
     * 将puzzleLayout保存到相册
     */
    private fun saveViewToBitmap() {
        // An empty container means initViews added nothing, so there is no frame to render.
        if (binding.containerLayout.childCount == 0) {
            toast("保存图片失败！")
            return
        }
        // Disabled to block repeated exports while saving; both callbacks re-enable it.
        binding.exportTv.isEnabled = false
        progressDialog.show()

        // Rendering and saving run off the main thread, and each callback returns to the UI thread
        // through runOnUiThread before it touches views or the dialog.
        thread(start = true) {
            Tools.saveViewToAlbum(
                puzzleLayout,
                object : Tools.FileDealCallback {
                    override fun onSuccess(path: String?) {
                        runOnUiThread {
                            binding.exportTv.isEnabled = true
                            progressDialog.dismiss()
                            // Confirming the success dialog closes the editor.
                            XPopup.Builder(this@PuzzleDetailActivity)
                                .asConfirm(
                                    "温馨提示",
                                    "图片已保存到相册", "",
                                    "确定",
                                    { finish() },
                                    null,
                                    true
                                ).show()
                        }
                    }

                    override fun onError(error: String?) {
                        runOnUiThread {
                            binding.exportTv.isEnabled = true
                            progressDialog.dismiss()
                            toast("保存图片失败，请重试！")
                        }
                    }
                })
        }
    }

    private fun initViews() {
        if (listPuzzle.isEmpty()) {
            return
        }
        val bean = listPuzzle.first()
        // Missing template dimensions default to 1080, which gives a square frame.
        val w = bean.w ?: 1080
        val h = bean.h ?: 1080
        val containerWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 48f)
        // Frame width is the screen width minus 48dp, and its height keeps the bean's ratio. For
        // example, a 1080px screen at density 3 gives 936px, and a 1080×1620 bean gives
        // 1620*936/1080 = 1404px with a zoomRatio of about 0.867.
        val layoutHeight = (h * containerWidth / w.toFloat()).toInt()
        val zoomRatio = containerWidth / w.toFloat()
        puzzleLayout = FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
        }
        puzzleLayout?.apply {
            layoutParams = FrameLayout.LayoutParams(
                containerWidth,
                layoutHeight
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        // Child ImageViews are added before the overlay and the watermark, so in FrameLayout
        // drawing order they sit beneath both.
        initChildViews(zoomRatio)
        val ivSticker = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // FIT_XY stretches the first bean's image over the whole frame regardless of its
            // ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }
        puzzleLayout?.addView(ivSticker)
        binding.containerLayout.addView(puzzleLayout)

        //添加水印
        if (!isVip()) {
            // Added last, so the watermark draws over the photos and the overlay.
            watermarkIv = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.mipmap.puzzle_watermark_bg)
            }
            puzzleLayout?.addView(watermarkIv)
        }
        // Runs after puzzleLayout is in the container and listChildViews is filled.
        initPieces(layoutHeight)

        ImageLoader.showOriginImage(this, ivSticker, bean.path)
    }

    /**
     * Turns template coordinates into screen pixels. With a zoomRatio of 0.867, a piece at w=600
     * and x=300 becomes 520px wide at a 260px left margin; missing sizes default to 200 and
     * missing offsets to 0.
     */
    private fun initChildViews(zoomRatio: Float) {
        listChildViews.clear()
        listPuzzle.forEach {
            val edit = it.edit
            if (edit == 1) {
                return@forEach
            }
            val w = (zoomRatio * (it.w ?: 200)).toInt()
            val h = (zoomRatio * (it.h ?: 200)).toInt()
            val x = (zoomRatio * (it.x ?: 0)).toInt()
            val y = (zoomRatio * (it.y ?: 0)).toInt()
            val iv = ImageView(this).apply {
                // MATRIX scale type lets the imageMatrix set by StickerOperationListener decide
                // what part of the photo is shown.
                scaleType = ImageView.ScaleType.MATRIX
                layoutParams = FrameLayout.LayoutParams(
                    w,
                    h
                ).apply {
                    leftMargin = x
                    topMargin = y
                }
            }
            listChildViews.add(iv)
            puzzleLayout?.addView(iv)
            ImageLoader.showOriginImage(iv, it.path, w, h)
        }
    }

    /**
     * Creates one full-size StickerView per child, each added to containerLayout above
     * puzzleLayout.
     */
    private fun initPieces(layoutHeight: Int) {
        val px24 = ScreenUtils.dp2px(this, 24f)
        // Converts frame-local margins into container coordinates, assuming a 600dp-tall container
        // with the frame centered in it. For example, 1800px minus 1404px, halved, gives 198px;
        // px24 is the horizontal half of the 48dp inset.
        val topMargin =
            ((ScreenUtils.dp2px(this, 600f) - layoutHeight) / 2f).toInt()
        listChildViews.forEach {
            val lp = it.layoutParams as FrameLayout.LayoutParams
            val iWidth = lp.width
            val iHeight = lp.height
            val iLeft = lp.leftMargin
            val iTop = lp.topMargin
            // The non-null assertion holds because initViews assigns puzzleLayout before calling
            // this.
            val stickerView = StickerView(this, StickerOperationListener(
                puzzleLayout!!, it, iWidth, iHeight, null
            ))
            // The sticker matches the child's size, so it starts exactly over that piece.
            val bmSticker = StickerUtil.getBmSticker(this, iWidth, iHeight)
            stickerView.addSticker(bmSticker, iLeft + px24, iTop + topMargin)
            // done() is deferred by 100 ms through the view's message queue rather than called
            // right away.
            stickerView.postDelayed({
                stickerView.done()
            }, 100)
            // Tapping the piece reselects its sticker and shows the StickerView only when no
            // sticker is currently selected.
            it.setOnClickListener {
                if (stickerView.currentSticker == null) {
                    stickerView.currentSticker = bmSticker
                    stickerView.visibility = View.VISIBLE
                }
            }
            binding.containerLayout.addView(
                stickerView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Picks a single photo cropped to the piece's size and loads it into the same ImageView.
     */
    private fun pickPhoto(operationIv: ImageView, cropWidth: Int, cropHeight: Int) {
        PickPhotoUtils.pickPhoto(this, 1, cropWidth, cropHeight, object :
            OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                val path =
                    PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                // An empty or blank result leaves the current image in place and only shows a
                // toast.
                if (path.isNullOrBlank()) {
                    toast("图片地址为空！")
                    return
                }
                ImageLoader.showOriginImage(operationIv, path, cropWidth, cropHeight)
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Maps one StickerView's callbacks onto one child ImageView, whose size is reused for the
     * replacement crop.
     */
    private inner class StickerOperationListener(
        val rootView: View,
        val operationIv: ImageView,
        val width: Int,
        val height: Int,
        val photoSelectListener: ((View, ImageView, Int, Int) -> Unit)? = null
    ) : StickerViewListener {
        /**
         * Shifts the matrix in place from container coordinates into the ImageView's own
         * coordinates by subtracting the frame offset and the child offset.
         */
        private fun Matrix.postMatrix(): Matrix {
            return apply {
                postTranslate(
                    -(rootView.left + operationIv.left).toFloat(),
                    -(rootView.top + operationIv.top).toFloat()
                )
            }
        }

        override fun onZoomAndRotate(matrix: Matrix) {
            operationIv.imageMatrix = matrix.postMatrix()
        }

        override fun onClickStickerOutside(x: Float, y: Float) {
        }

        override fun onDone(obj: DrawObject) {
        }

        override fun onMove(matrix: Matrix) {
            operationIv.imageMatrix = matrix.postMatrix()
        }

        override fun onTouchEvent(event: MotionEvent) {
        }

        /**
         * Removing the sticker does not delete the piece; it opens the photo picker to replace
         * that piece's image.
         */
        override fun onRemove(stickerView: StickerView, sticker: Sticker) {
            this@PuzzleDetailActivity.pickPhoto(operationIv, width, height)
        }

        /**
         * Copies the values into a new Matrix so the in-place shift in postMatrix leaves the
         * passed matrix unchanged.
         */
        override fun onFlip(matrix: Matrix) {
            operationIv.imageMatrix = Matrix().apply {
                val values = FloatArray(9)
                matrix.getValues(values)
                setValues(values)
            }.postMatrix()
        }
    }

    override fun getViewBinding(): ActivityPuzzleDetailBinding {
        return ActivityPuzzleDetailBinding.inflate(layoutInflater)
    }

    /**
     * Only hides the pay button and the watermark; nothing is shown again if VIP status is lost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshUserInfoEvent) {
        if (isVip()) {
            binding.payTv.visibility = View.GONE
            watermarkIv?.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the check prevents registering twice;
        // unregistering only in onDestroy keeps events arriving while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
