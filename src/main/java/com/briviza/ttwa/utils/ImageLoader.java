/*
 * Wraps Glide so screens load images with one static call: each public loader first returns early
 * when isDestroyed rejects the context, then builds RequestOptions, usually with one shared
 * drawable as both placeholder and error, and starts a request. Some loaders wrap the URL in a
 * GlideUrl carrying the static Referer header, and others add crop, corner or circle transforms,
 * cross-fades or fixed decode sizes. The listener-based loaders resize the view from the image's
 * aspect ratio, report results through the nested callback interfaces, or retry with a fallback
 * path.
 */
package com.briviza.ttwa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.briviza.ttwa.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    /**
     * One fixed Referer header, sent only where the URL is wrapped in a GlideUrl: the
     * single-String showOriginImage overloads, showTestImage and downloadImage.
     */
    private static final Headers headers = () -> {
        Map<String, String> hs = new HashMap<>();
        hs.put("Referer", "images.example");
        return hs;
    };

    /**
     * Loads a drawable and, once it is ready, sets the view's layout params from the image's
     * aspect ratio before Glide displays it; view must be an ImageView that already has layout
     * params.
     */
    private static void applyToImageView(Context ctx, View imageView, Object url, RequestOptions options) {
        Glide.with(ctx)
                .asDrawable()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error placeholder.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // f is just the long side over the short side, because the factors of 100
                        // cancel. Each orientation has three bands: very long images get a fixed
                        // box, moderately long ones keep the short side at 75 dp and scale the
                        // long side by f, and nearer-square ones fix the long side at 150 dp.
                        // Square images take the portrait branch and come out 150 by 150 dp.
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        int width, height;
                        if (w > h) {
                            // For 400×100, f is 4.0 and the box is 190×75 dp; for 200×100, f is
                            // 2.0, so height is 75 dp and width is twice that; for 120×100, f is
                            // 1.2, so width is 150 dp and height is about 125 dp.
                            float f = w * 100.0F / (h * 100.0F);
                            if (f >= 2.5) {
                                height = ScreenUtils.dp2px(ctx, 75);
                                width = ScreenUtils.dp2px(ctx, 190);
                            } else if (f >= 1.78) {
                                height = ScreenUtils.dp2px(ctx, 75);
                                width = (int) (height * f);
                            } else {
                                width = ScreenUtils.dp2px(ctx, 150);
                                height = (int) (width / f);
                            }
                        } else {
                            // Portrait thresholds differ from landscape ones: the middle band
                            // starts at 1.70 rather than 1.78, and the very tall box is 75×186 dp.
                            float f = h * 100.0F / (w * 100.0F);
                            if (f >= 2.5) {
                                width = ScreenUtils.dp2px(ctx, 75);
                                height = ScreenUtils.dp2px(ctx, 186);
                            } else if (f >= 1.70) {
                                width = ScreenUtils.dp2px(ctx, 75);
                                height = (int) (width * f);
                            } else {
                                height = ScreenUtils.dp2px(ctx, 150);
                                width = (int) (height / f);
                            }
                        }
                        // Returning false after editing the params lets Glide set the drawable on
                        // the view as usual.
                        layoutParams.width = width;
                        layoutParams.height = height;
                        return false;
                    }
                })
                .into((ImageView) imageView);
    }

    /**
     * Uses centerInside plus GlideRoundTransform with argument 8, and goes through
     * applyToImageView, so the view is also resized to the image's aspect ratio.
     */
    public static void showImageCenterInside(Context context, View view, Object path) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().centerInside().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        options.transform(new GlideRoundTransform(context, 8));
        applyToImageView(context, view, path, options);
    }


    /**
     * Chains CenterCrop before GlideRoundTransform with argument 2, so the second transform works
     * on the cropped bitmap; the view is also resized via applyToImageView.
     */
    public static void showImageCenterCrop(Context context, View view, Object path) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        options.transform(new CenterCrop(), new GlideRoundTransform(context, 2));
        applyToImageView(context, view, path, options);
    }

    /**
     * Sets no scale transform, so Glide falls back to the ImageView's own scaleType; the request
     * carries the Referer header.
     */
    public static void showOriginImage(Context context, View imageView, String url) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(new GlideUrl(url, headers)).apply(options).into((ImageView) imageView);
    }

    public static void showOriginImage(ImageView view, String url) {
        Context context = view.getContext();
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(new GlideUrl(url, headers)).apply(options).into(view);
    }

    public static void showTestImage(Context ctx, View view, String url) {
        if (isDestroyed(ctx)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(ctx).load(new GlideUrl(url, headers)).apply(options).into((ImageView) view);
    }

    /**
     * Uses the raw URL without the Referer header; apply(options) only adds placeholder and error,
     * so fitCenter stays in effect.
     */
    public static void showFitCenterImage(Context context, View view, String url) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(url).fitCenter().apply(options).into((ImageView) view);
    }

    /**
     * Each public loader calls this first, directly or through the overload it delegates to. Null
     * counts as destroyed, and an Activity counts when it is finishing or destroyed; any other
     * Context, including a wrapper around an Activity, is treated as usable without unwrapping.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        } else {
            return false;
        }
    }

    /**
     * Accepts any model Glide can load, such as a File, Uri or resource id.
     */
    public static void showLocalImage(Context ctx, View view, Object obj) {
        if (isDestroyed(ctx)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(ctx).load(obj).apply(options).into((ImageView) view);
    }

    /**
     * Has no view target: submit() runs the request, so the placeholder and error options have no
     * view to appear in. On success the listener puts the drawable into the view itself and
     * returns true, so Glide handles the result no further; on failure only callback.onFail()
     * runs, so callback must be non-null.
     */
    public static void showOriginImage(Context ctx, View imageView, Object url, OnLoadFailCallback callback) {
        if (isDestroyed(ctx)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(ctx).load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object path,
                                                Target<Drawable> t,
                                                boolean isF) {
                        callback.onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object path,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isF) {
                        ((ImageView) imageView).setImageDrawable(resource);
                        return true;
                    }
                })
                .submit();
    }

    /**
     * Decodes to a Bitmap via submit() and reports through callback; when the context is rejected
     * neither callback method runs, and a null or already recycled bitmap counts as a failure.
     */
    public static void loadPathToBitmap(Context ctx, Object path, OnLoadBitmapCallback callback) {
        if (isDestroyed(ctx)) return;
        Glide.with(ctx).asBitmap().load(path).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onFail();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (resource == null || resource.isRecycled())
                    callback.onFail();
                else
                    callback.onSuccess(resource);
                return false;
            }
        }).submit();

    }


    public static void showRoundCornerImage(Context context, View view, String url) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(url).transform(new CenterCrop(), new GlideRoundTransform(context)).
                apply(options).into((ImageView) view);
    }

    /**
     * Loads url center-cropped through GlideRoundTransform and, on failure, loads failedPath into
     * the same view with showRoundCornerImage. Being static synchronized, it serializes only the
     * setup of requests across threads, not the loads themselves.
     */
    public static synchronized void showOriginImage(Context ctx, View imageView, String url, String failedPath) {
        if (isDestroyed(ctx)) return;
        Glide.with(ctx).
                load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(ctx))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Posting to the current thread's Looper starts the fallback after this
                        // failure callback returns rather than inside it; if failedPath fails too,
                        // showRoundCornerImage shows its error placeholder and nothing retries
                        // again.
                        new Handler().post(() -> {
                            showRoundCornerImage(ctx, imageView, failedPath);
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into((ImageView) imageView);
    }

    /**
     * Downloads into Glide's cache without decoding, with the Referer header, and reports the
     * cached file's absolute path; with a null callback the download still runs, just unreported.
     */
    public static void downloadImage(Context ctx, String url, OnLoadFileCallback callback) {
        if (isDestroyed(ctx)) return;
        Glide.with(ctx).downloadOnly().load(new GlideUrl(url, headers))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (callback != null)
                            callback.onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null)
                            callback.onSuccess(resource.getAbsolutePath());
                        return false;
                    }
                })
                .submit();
    }

    /**
     * No placeholder or error drawable is set, and the data must decode as an animated GIF.
     */
    public static void showGifImage(Context ctx, View view, Object url) {
        if (isDestroyed(ctx)) return;
        Glide.with(ctx).asGif().load(url).into((ImageView) view);
    }


    /**
     * Result of downloadImage; onFail carries no error detail.
     */
    public interface OnLoadFileCallback {
        void onSuccess(String path);

        void onFail();
    }


    public static void showOriginImage(Context context, View view, Object url, int placeHolderImg) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().placeholder(placeHolderImg).error(placeHolderImg);
        Glide.with(context).load(url).apply(options).into((ImageView) view);
    }


    /**
     * override decodes at width by height pixels instead of the view's measured size.
     */
    public static void showOriginImage(ImageView view, Object url, int width, int height) {
        Context context = view.getContext();
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_selector_placeholder).error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(url).override(width, height).apply(options).into(view);
    }

    /**
     * placeHolder serves as both placeholder and error drawable; the crop runs before
     * GlideRoundTransform with the given radius.
     */
    public static void showRoundCornerImg(Context context, View imageView, Object url, int radius, int placeHolder) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder);
        options = options.centerCrop();
        options = options.transform(new CenterCrop(), new GlideRoundTransform(context, radius));
        Glide.with(context).load(url).apply(options).into((ImageView) imageView);
    }

    /**
     * Applies GlideRoundedCornersTransform alone, with no crop step before it.
     */
    public static void showRoundCornerImg(Context context, View imageView, Object url, int radius) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        options = options.transform(new GlideRoundedCornersTransform(radius));
        Glide.with(context).load(url).apply(options).into((ImageView) imageView);
    }

    /**
     * Passes a fixed 16.0F argument to GlideRoundedCornersTransform and decodes at w by h pixels.
     */
    public static void showRoundCornerSizeImg(Context context, View imageView, Object url, int w, int h) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        options = options.transform(new GlideRoundedCornersTransform(16.0F)).override(w, h);
        Glide.with(context).load(url).apply(options).into((ImageView) imageView);
    }

    /**
     * circleCrop crops the result to a circle; placeHolder covers both loading and error.
     */
    public static void showCircleImage(Context context, View imageView, Object url, int placeHolder) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder).error(placeHolder).centerCrop().circleCrop();
        Glide.with(context).load(url).apply(options).into((ImageView) imageView);
    }

    public static void showCircleImage(Context context, View imageView, Object url) {
        showCircleImage(context, imageView, url, R.drawable.image_selector_placeholder);
    }

    /**
     * The only loader that checks for a null view, returning before reading its context; the image
     * cross-fades in over the placeholder.
     */
    public static void showRecFadeImage(ImageView view, Object url) {
        if (view == null) return;
        Context context = view.getContext();
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .centerCrop();
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(view);
    }

    public static void showRecFadeCenterInsideImage(Context context, ImageView view, Object url) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .centerInside();
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(view);
    }

    public static void showRectImage(Context context, View imageView, Object url) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .centerCrop();
        Glide.with(context).load(url).apply(options).into((ImageView) imageView);
    }

    public static void showRectImage(Context context, View imageView, Object url, int placeHolder) {
        if (isDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder).error(placeHolder).centerCrop();
        Glide.with(context).load(url).apply(options).into((ImageView) imageView);
    }

    /**
     * Header images are drawn through showCircleImage.
     */
    public static void showHeaderImage(Context context, View imageView, Object url, int placeHolder) {
        showCircleImage(context, imageView, url, placeHolder);
    }


    /**
     * Failure-only callback for the submit()-based showOriginImage overload.
     */
    public interface OnLoadFailCallback {
        void onFail();
    }

    /**
     * onSuccess only ever receives a non-null, unrecycled bitmap from loadPathToBitmap.
     */
    public interface OnLoadBitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }


}
