package com.briviza.ttwa.views.sticker

import android.graphics.Bitmap
import android.graphics.Matrix

/** A finished sticker, as handed to StickerViewListener.onDone: its bitmap and final matrix. */
class DrawObject(val bitmap: Bitmap, val matrix: Matrix)
