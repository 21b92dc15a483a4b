/*
 * Glide transformation that center-crops the image to the requested size and then rounds a chosen
 * set of corners. transform hands CenterCrop's output to roundCrop, which paints it through a
 * BitmapShader onto a pooled ARGB_8888 bitmap; drawRoundRect turns the CornerType into eight
 * per-corner radii and drawPath fills the matching rounded rectangle. The pixel radius and corner
 * type are the only state, and equals, hashCode and updateDiskCacheKey all use both, so Glide
 * caches each combination separately.
 */
package com.briviza.ttwa.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {
    private static final String ID = "androidx.multidexGlideRoundedCornersTransform.1";
    private static final int VERSION = 1;

    /**
     * Encoded once and reused as the first part of every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final float mRadius;
    private final CornerType mCornerType;

    public GlideRoundedCornersTransform(float radius) {
        this(radius, CornerType.ALL);
    }

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        // Radius is given in dp and converted to pixels with the system display metrics, e.g. 8 dp
        // at density 2.0 becomes 16 px; everything later, including the cache key, uses the pixel
        // value.
        this.mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().getDisplayMetrics());
        this.mCornerType = cornerType;
    }

    public enum CornerType {
        /**
         * ALL
         */
        ALL,
        /**
         * TOP_LEFT
         */
        TOP_LEFT,
        /**
         * TOP_RIGHT
         */
        TOP_RIGHT,
        /**
         * BOTTOM_LEFT
         */
        BOTTOM_LEFT,
        /**
         * BOTTOM_RIGHT
         */
        BOTTOM_RIGHT,
        /**
         * TOP
         */
        TOP,
        /**
         * BOTTOM
         */
        BOTTOM,
        /**
         * LEFT
         */
        LEFT,
        /**
         * RIGHT
         */
        RIGHT,
        /**
         * TOP_LEFT,BOTTOM_RIGHT
         */
        TOP_LEFT_BOTTOM_RIGHT,
        /**
         * TOP_RIGHT, BOTTOM_LEFT
         */
        TOP_RIGHT_BOTTOM_LEFT,
        /**
         * TOP_LEFT,TOP_RIGHT, BOTTOM_RIGHT
         */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        /**
         * TOP_RIGHT, BOTTOM_RIGHT,BOTTOM_LEFT
         */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping happens first, so corners are rounded on the final output size rather than on
        // the original image.
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // Glide's BitmapPool.get returns a bitmap with cleared pixels, so everything outside the
        // drawn path stays transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP never comes into play because the shader bitmap and the target have the same size;
        // the shader makes the path fill show the source image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();

        drawRoundRect(canvas, paint, path, width, height);
        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Each array holds x and y radii for top-left, top-right, bottom-right and bottom-left in
        // that order, as Path.addRoundRect expects, which is why BOTTOM_RIGHT fills slots 4 and 5
        // and BOTTOM_LEFT fills 6 and 7.
        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            default:
                // Reached only if a constant is added to CornerType without a case here.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] src, Canvas canvas, Paint paint, Path path, int width, int height) {
        RectF rectF = new RectF(0, 0, width, height);
        // The rectangle spans the whole bitmap, so only the rounded-off corner areas are left
        // unpainted.
        path.addRoundRect(rectF, src, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) return false;
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Float.compare treats equal bit patterns as equal, matching floatToIntBits in hashCode.
        return Float.compare(mRadius, other.mRadius) == 0 && mCornerType == other.mCornerType;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four big-endian bytes of the pixel value, so the same dp radius on
        // screens of different density yields different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
        // The enum name separates corner types that share a radius.
        messageDigest.update(String.valueOf(mCornerType).getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        // Built from the radius and corner type, matching equals.
        int result = 918001020;
        // floatToIntBits agrees with the Float.compare test in equals, so equal objects hash
        // alike.
        result = 31 * result + Float.floatToIntBits(mRadius);
        result = 31 * result + (mCornerType == null ? 0 : mCornerType.hashCode());
        return result;
    }
}
