package com.briviza.ttwa.views.sticker

import android.content.Context
import android.graphics.Bitmap

object StickerUtil {

    /**
     * A transparent sticker of width x height. PuzzleDetailActivity lays one exactly over each
     * photo slot as a handle: the sticker itself draws nothing, and moving, zooming or flipping it
     * moves the slot's photo through the listener's matrix.
     */
    @JvmStatic
    fun getBmSticker(context: Context, width: Int, height: Int): Sticker =
        Sticker(Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ALPHA_8))
}
