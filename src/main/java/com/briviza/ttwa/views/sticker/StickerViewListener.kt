package com.briviza.ttwa.views.sticker

import android.graphics.Matrix
import android.view.MotionEvent

/**
 * Callbacks of a StickerView. Every Matrix passed is a copy of the sticker's matrix, so the
 * listener may change it.
 */
interface StickerViewListener {
    /** Two fingers scaled or turned the current sticker. */
    fun onZoomAndRotate(matrix: Matrix)

    /** A touch went down off the current sticker and its icons; the view then calls done(). */
    fun onClickStickerOutside(x: Float, y: Float)

    /** done() finished the current sticker. */
    fun onDone(obj: DrawObject)

    /** One finger dragged the current sticker. */
    fun onMove(matrix: Matrix)

    /** Every touch event the view receives, before it handles it. */
    fun onTouchEvent(event: MotionEvent)

    /** The remove icon was tapped. The sticker is deselected and the view hidden first. */
    fun onRemove(stickerView: StickerView, sticker: Sticker)

    /** The flip icon was tapped: the sticker was mirrored left to right about its centre. */
    fun onFlip(matrix: Matrix)
}
