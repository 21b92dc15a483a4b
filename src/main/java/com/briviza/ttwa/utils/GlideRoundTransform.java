/*
 * Rounds a bitmap's corners as a Glide transformation. The radius is turned from dp into pixels
 * once at construction and is the only state. equals, hashCode and the disk cache key all depend
 * on that pixel radius, so Glide treats two instances as the same transformation only when their
 * radii match.
 */
package com.briviza.ttwa.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds the corners of the loaded bitmap; the radius is in dp (4 when not given).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.briviza.ttwa.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Uses the given context's density. For example, 4 dp at density 2.0 gives 8.5, truncated
        // to 8 px.
        this.radius = ScreenUtils.dp2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the corners are rounded at the bitmap's current
        // size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must agree with equals. A radius of 8 yields the key text ID + "8", so cached results
        // are reused only for the same pixel radius.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
