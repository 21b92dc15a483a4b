/*
 * A mosaic editor. onCreate decodes the image passed as IMAGE_PATH, fills the container with a
 * MosaicView and wires the toolbar; the view reads the shape, style and brush size when each
 * stroke starts. MosaicView keeps a working copy of the source with each committed stroke painted
 * in. Each stroke is filled from a whole-image pixelated or blurred version, so painting reveals
 * that effect. Undo rebuilds the copy from the source and replays the remaining strokes, and every
 * change calls back to refresh the undo and redo buttons.
 */
package com.briviza.ttwa.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.media.ExifInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.PosterCategoryAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.bean.PosterCategoryBean
import com.briviza.ttwa.databinding.ActivityMosaicBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.Tools
import kotlin.math.max
import kotlin.math.min

/**
 * Shape ids double as indexes into the three shape icons in selectShape, so their order must stay
 * line, rectangle, circle.
 */
private const val SHAPE_LINE = 0
private const val SHAPE_RECT = 1
private const val SHAPE_CIRCLE = 2
/**
 * Style ids index the effect cache in MosaicView and match positions in the style list built in
 * onCreate.
 */
private const val STYLE_PIXEL = 0
private const val STYLE_BLUR = 1

/**
 * 马赛克编辑界面
 */
class MosaicActivity : BindActivity<ActivityMosaicBinding>() {

    private var mosaicView: MosaicView? = null
    private val adapterStyle by lazy { PosterCategoryAdapter() }

    companion object {
        private const val IMAGE_PATH = "image_path"

        fun enter(ctx: Context, imagePath: String) {
            val intent = Intent(ctx, MosaicActivity::class.java)
            intent.putExtra(IMAGE_PATH, imagePath)
            ctx.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityMosaicBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Caps the longer edge at 2048 px; a missing extra gives a null path, which
        // decodeImageFile turns into null.
        val bitmap = decodeImageFile(intent?.getStringExtra(IMAGE_PATH), 2048)
        if (bitmap == null) {
            toast("图片加载失败")
            finish()
            return
        }
        val view = MosaicView(this, bitmap) { updateUndoRedo() }
        // The seek bar's 0..100 maps to a 10dp..50dp brush, read when each stroke starts.
        view.brushWidth = { getDp(10 + binding.bubbleSb.progress.coerceIn(0, 100) * 2 / 5).toFloat() }
        binding.containerLayout.addView(
            view,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        mosaicView = view

        binding.ivBack.setOnClickListener { finish() }
        binding.undoIv.setOnClickListener { view.undo() }
        binding.redoIv.setOnClickListener { view.redo() }
        binding.deleteIv.setOnClickListener { view.clear() }

        binding.tabShapeTv.setOnClickListener { selectTab(true) }
        binding.tabStyleTv.setOnClickListener { selectTab(false) }
        binding.shapeLineIv.setOnClickListener { selectShape(SHAPE_LINE) }
        binding.shapeRectIv.setOnClickListener { selectShape(SHAPE_RECT) }
        binding.shapeCircleIv.setOnClickListener { selectShape(SHAPE_CIRCLE) }

        // The styles are local: the position in this list is the style id.
        binding.recyclerContent.visibility = View.GONE
        binding.recyclerCategory.layoutManager = LinearLayoutManager(this)
        binding.recyclerCategory.adapter = adapterStyle
        adapterStyle.setList(
            listOf(
                PosterCategoryBean("马赛克", STYLE_PIXEL.toString(), 1),
                PosterCategoryBean("模糊", STYLE_BLUR.toString())
            )
        )
        adapterStyle.setOnItemClickListener { _, _, position ->
            adapterStyle.data.forEachIndexed { i, bean -> bean.selected = if (i == position) 1 else 0 }
            adapterStyle.notifyDataSetChanged()
            // The list position becomes the style id, so only later strokes use it; committed
            // strokes keep their own style.
            view.style = position
        }

        binding.tvSave.setOnClickListener {
            progressDialog.show()
            Tools.saveBitmapToAlbum(binding.containerLayout, view.result(), object : Tools.FileDealCallback {
                override fun onSuccess(filePath: String?) {
                    progressDialog.dismiss()
                    toast("保存成功！")
                    CommonHttpUtil.countExportMosaic()
                }

                override fun onError(message: String?) {
                    progressDialog.dismiss()
                    toast(message ?: "保存失败！")
                }
            })
        }

        // Starts on the shape tab with the free brush; with no strokes yet, undo and redo start
        // dimmed and disabled.
        selectTab(true)
        selectShape(SHAPE_LINE)
        updateUndoRedo()
    }

    private fun selectTab(shape: Boolean) {
        setTabSelected(binding.tabShapeTv, shape)
        setTabSelected(binding.tabStyleTv, !shape)
        binding.layoutShape.visibility = if (shape) View.VISIBLE else View.GONE
        binding.layoutStyle.visibility = if (shape) View.GONE else View.VISIBLE
    }

    private fun setTabSelected(tv: TextView, selected: Boolean) {
        tv.isSelected = selected
        tv.setTextColor(ContextCompat.getColor(this, if (selected) R.color.main_color else R.color.black8))
    }

    private fun selectShape(shape: Int) {
        mosaicView?.shape = shape
        listOf(binding.shapeLineIv, binding.shapeRectIv, binding.shapeCircleIv).forEachIndexed { i, iv ->
            iv.isSelected = i == shape
            iv.alpha = if (i == shape) 1f else 0.4f
        }
        // Only the free brush has a size.
        binding.layoutDegree.visibility = if (shape == SHAPE_LINE) View.VISIBLE else View.INVISIBLE
    }

    private fun updateUndoRedo() {
        val view = mosaicView ?: return
        binding.undoIv.isEnabled = view.canUndo
        binding.undoIv.alpha = if (view.canUndo) 1f else 0.4f
        binding.redoIv.isEnabled = view.canRedo
        binding.redoIv.alpha = if (view.canRedo) 1f else 0.4f
    }
}

/**
 * Decodes a local image no larger than maxSide on its longer edge, turned upright by its EXIF
 * orientation. Null when the path is blank or not an image.
 */
internal fun decodeImageFile(path: String?, maxSide: Int): Bitmap? {
    if (path.isNullOrBlank()) return null
    // The first pass reads only the size; a file that is not an image leaves outWidth and
    // outHeight at -1, so the check below returns null.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    // Doubles the sample until the longer edge fits. With 5000x3000 and maxSide 2048 it tries
    // 5000, then 2500, then 1250, so sample 4 decodes about 1250x750.
    while (max(bounds.outWidth, bounds.outHeight) / sample > maxSide) sample *= 2
    val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: return null
    val degrees = try {
        // Only the three pure rotations are applied; any other orientation value, or a failure to
        // read the EXIF data, leaves the bitmap as decoded.
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: Exception) {
        0f
    }
    if (degrees == 0f) return bitmap
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Shows the image fitted to the view and paints mosaic over it with the finger. Strokes are kept
 * in bitmap coordinates, so undo redraws the source and replays the remaining strokes.
 */
@SuppressLint("ViewConstructor")
private class MosaicView(
    context: Context,
    private val source: Bitmap,
    private val onChanged: () -> Unit
) : View(context) {

    /**
     * shape, style and brushWidth are read only at ACTION_DOWN, so changing them mid-stroke
     * affects only the next stroke.
     */
    var shape = SHAPE_LINE
    var style = STYLE_PIXEL
    var brushWidth: () -> Float = { 40f }

    /**
     * A stroke keeps its own shape, style and width, so a replay after undo draws it exactly as
     * before; path serves the free brush and rect the rectangle and oval.
     */
    private class Stroke(val shape: Int, val style: Int, val width: Float, val startX: Float, val startY: Float) {
        val path = Path()
        val rect = RectF()
    }

    /**
     * A mutable copy holding the source plus every committed stroke; nothing paints on source,
     * which lets redraw start over from it.
     */
    private val working = source.copy(Bitmap.Config.ARGB_8888, true)
    private val workCanvas = Canvas(working)
    /**
     * One cached effect bitmap per style id, filled on first use by effect.
     */
    private val effects = arrayOfNulls<Bitmap>(2)
    private val strokes = ArrayList<Stroke>()
    private val redoList = ArrayList<Stroke>()
    /**
     * The stroke under the finger; onDraw shows it, but it enters working only on ACTION_UP.
     */
    private var current: Stroke? = null
    private val viewMatrix = Matrix()
    private val inverse = Matrix()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    val canUndo get() = strokes.isNotEmpty()
    val canRedo get() = redoList.isNotEmpty()

    /**
     * A copy, so later strokes do not change a bitmap that is still being saved.
     */
    fun result(): Bitmap = working.copy(Bitmap.Config.ARGB_8888, false)

    fun undo() {
        if (strokes.isEmpty()) return
        // Painted pixels cannot be taken back, so the last stroke moves to the redo stack and the
        // image is rebuilt.
        redoList.add(strokes.removeAt(strokes.size - 1))
        redraw()
    }

    fun redo() {
        if (redoList.isEmpty()) return
        val stroke = redoList.removeAt(redoList.size - 1)
        strokes.add(stroke)
        // The restored stroke was the latest one, so painting it over the current image matches a
        // full replay.
        drawStroke(workCanvas, stroke)
        invalidate()
        onChanged()
    }

    fun clear() {
        // With nothing to remove it returns early, so no redraw or change callback happens.
        if (strokes.isEmpty() && redoList.isEmpty()) return
        strokes.clear()
        redoList.clear()
        redraw()
    }

    private fun redraw() {
        // Erasing first matters where the source has transparent pixels, because old strokes would
        // otherwise keep showing through there.
        working.eraseColor(Color.TRANSPARENT)
        workCanvas.drawBitmap(source, 0f, 0f, null)
        strokes.forEach { drawStroke(workCanvas, it) }
        invalidate()
        onChanged()
    }

    /**
     * The whole image with the style applied, made once per style: pixel cells are about 1/40 of
     * the longer edge.
     */
    private fun effect(style: Int): Bitmap = effects[style] ?: run {
        // Example: 3000x2000 gives cell max(8, 75) = 75 and a 40x26 grid; 200x100 gives cell 8 and
        // a 25x12 grid.
        val cell = max(8, max(source.width, source.height) / 40)
        val w = max(1, source.width / cell)
        val h = max(1, source.height / cell)
        val small = if (style == STYLE_BLUR) {
            // Halving step by step averages the pixels, which blurs instead of sampling.
            var b = source
            // For 3000x2000 the halving stops at 46x31, because one more step to 23x15 would drop
            // below the 40x26 grid.
            while (b.width / 2 >= w && b.height / 2 >= h) {
                b = Bitmap.createScaledBitmap(b, b.width / 2, b.height / 2, true)
            }
            b
        } else {
            // Unfiltered scaling takes one source pixel per cell, which gives the hard-edged
            // blocks.
            Bitmap.createScaledBitmap(source, w, h, false)
        }
        // Scales back to full size, unfiltered for pixel blocks and filtered for a smooth blur,
        // then caches the result under its style.
        Bitmap.createScaledBitmap(small, source.width, source.height, style == STYLE_BLUR)
            .also { effects[style] = it }
    }

    /**
     * The shader works in bitmap coordinates, so a stroke lines up with the image both on
     * workCanvas and on the view canvas after concat(viewMatrix). CLAMP repeats the edge pixels
     * for strokes that run past the image.
     */
    private fun drawStroke(canvas: Canvas, stroke: Stroke) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(effect(stroke.style), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            if (stroke.shape == SHAPE_LINE) {
                style = Paint.Style.STROKE
                strokeWidth = stroke.width
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            } else {
                style = Paint.Style.FILL
            }
        }
        when (stroke.shape) {
            SHAPE_LINE -> canvas.drawPath(stroke.path, paint)
            SHAPE_RECT -> canvas.drawRect(stroke.rect, paint)
            else -> canvas.drawOval(stroke.rect, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // CENTER keeps the aspect ratio and centres the image: 2000x1000 in a 1000x1000 view
        // scales by 0.5 to 1000x500, offset 250 from the top.
        viewMatrix.setRectToRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            RectF(0f, 0f, w.toFloat(), h.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        viewMatrix.invert(inverse)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(viewMatrix)
        canvas.drawBitmap(working, 0f, 0f, bitmapPaint)
        current?.let { drawStroke(canvas, it) }
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val point = floatArrayOf(event.x, event.y)
        inverse.mapPoints(point)
        val x = point[0]
        val y = point[1]
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // The brush is sized on screen, so it is divided by the fit scale.
                val scale = max(viewMatrix.mapRadius(1f), 0.0001f)
                current = Stroke(shape, style, brushWidth() / scale, x, y).apply {
                    path.moveTo(x, y)
                    // A 0.1 px segment gives the path some length, so a tap without movement still
                    // paints a round dot.
                    path.lineTo(x + 0.1f, y)
                    rect.set(x, y, x, y)
                }
            }
            MotionEvent.ACTION_MOVE -> current?.apply {
                path.lineTo(x, y)
                rect.set(min(startX, x), min(startY, y), max(startX, x), max(startY, y))
            }
            MotionEvent.ACTION_UP -> {
                val stroke = current
                current = null
                // A tap draws a dot with the brush; a rectangle or oval needs some size.
                if (stroke != null && (stroke.shape == SHAPE_LINE || !stroke.rect.isEmpty)) {
                    strokes.add(stroke)
                    // A new stroke ends the redo history.
                    redoList.clear()
                    drawStroke(workCanvas, stroke)
                    onChanged()
                }
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        // Returning true keeps MOVE and UP events coming after DOWN; the invalidate above redraws
        // the live stroke each time.
        return true
    }
}
