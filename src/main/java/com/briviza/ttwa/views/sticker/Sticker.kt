package com.briviza.ttwa.views.sticker

import android.graphics.Bitmap
import android.graphics.Matrix

/** A bitmap placed on a StickerView by [matrix] (bitmap pixels to view coordinates). */
class Sticker(val bitmap: Bitmap) {

    val matrix = Matrix()

    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    /** Whether the view point (x, y) falls on the bitmap, however it is moved, scaled or turned. */
    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return point[0] in 0f..width.toFloat() && point[1] in 0f..height.toFloat()
    }

    /** The bitmap's corners in view coordinates: left-top, right-top, right-bottom, left-bottom. */
    fun corners(): FloatArray {
        val w = width.toFloat()
        val h = height.toFloat()
        val points = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
        matrix.mapPoints(points)
        return points
    }
}
