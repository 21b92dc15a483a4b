/*
 * Glide bitmap transformation that optionally replaces every pixel's alpha, then shrinks the image
 * by an integer factor and blurs it with FastBlur. The three final fields drive both transform and
 * the equals, hashCode and updateDiskCacheKey trio that Glide uses to tell cached results apart,
 * so a new setting must be added to all of them.
 */
package com.briviza.ttwa.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;

public class GlideBlurTransformation extends BitmapTransformation {
    private static final int VERSION = 1;
    /**
     * Prefix of the disk cache key, so changing VERSION changes every key this class writes.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;

    /**
     * Maximum Radius
     */
    private static final int MAX_RADIUS = 25;
    /**
     * Default down sampling
     */
    private static final int DEFAULT_DOWN_SAMPLING = 1;
    private final int radius;
    private final int sampling;
    private final int alpha;

    public GlideBlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public GlideBlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    public GlideBlurTransformation(int radius, int sampling) {
        this(radius, sampling, 0);
    }

    /**
     * @param radius   blur radius
     * @param sampling 0 skips the blur
     * @param alpha    transparency in percent, 0 - 100
     */
    public GlideBlurTransformation(int radius, int sampling, int alpha) {
        this.radius = radius;
        this.sampling = sampling;
        // Stored as opacity rather than transparency: passing 30 keeps 70, and the default 0 keeps
        // 100, which setBitmapAlpha treats as no change.
        this.alpha = 100 - alpha;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap copy = setBitmapAlpha(bitmap);
        // With sampling 0 the alpha-adjusted image is returned unblurred, which also avoids
        // dividing by zero below.
        if (sampling == 0) return copy;
        // Integer quotient clamped to at least 1, e.g. 300x200 with sampling 4 gives 75x50; the
        // blurred result keeps this reduced size.
        int scaledWidth = copy.getWidth() / sampling;
        int scaledHeight = copy.getHeight() / sampling;
        Bitmap bitmapCopy = Bitmap.createScaledBitmap(copy, Math.max(1, scaledWidth), Math.max(1, scaledHeight), true)
                .copy(Bitmap.Config.ARGB_8888, true);
        return FastBlur.blur(bitmapCopy, radius, true);
    }

    private Bitmap setBitmapAlpha(Bitmap bitmap) {
        // Only stored opacities 0 to 99 rewrite pixels; anything else returns the input bitmap
        // itself.
        if (alpha < 0 || alpha >= 100) return bitmap;
        int[] mPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(mPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Percent mapped to 0..255 by integer division, e.g. 70 gives 17850 / 100 = 178, which
        // then overwrites each pixel's own alpha byte.
        int alp = alpha * 255 / 100;
        for (int i = 0; i < mPixels.length; i++) {
            mPixels[i] = (alp << 24) | (mPixels[i] & 0x00FFFFFF);
        }
        return Bitmap.createBitmap(mPixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public String toString() {
        return "GlideBlurTransformation{radius=" + radius + ", sampling=" + sampling + ", alpha=" + alpha + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideBlurTransformation) {
            GlideBlurTransformation other = (GlideBlurTransformation) o;
            return other.radius == this.radius && other.sampling == this.sampling && other.alpha == this.alpha;
        }
        return false;
    }


    @Override
    public int hashCode() {
        return 737513610 + this.radius * 1000 + this.sampling * 10 + this.alpha * 100;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Fields are appended in radius, alpha, sampling order, e.g. "_25_100_1".
        messageDigest.update((ID + "_" + radius + "_" + alpha + "_" + sampling).getBytes(CHARSET));
    }

}
