/*
 * Static Glide helpers that load an image model (a URL, file, resource or other object Glide
 * accepts) into an ImageView. Each helper picks its own placeholder, error image, scaling and
 * corner or circle transform. All entry points except showGifImage call isDestroyed first, so
 * nothing starts for a null context or a finishing or destroyed Activity. Three paths wrap the URL
 * in GlideUrl so the request carries the Referer header from the shared headers supplier.
 * applyToImageView also resizes the view from the image's aspect ratio, while the callback
 * variants report failure or return a Bitmap or cached file path instead of binding to the view.
 */
package com.briviza.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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
import com.briviza.baselibrary.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    /**
     * Header supplier passed to GlideUrl; each call builds a fresh map holding only the Referer
     * entry. Used by showOriginImage(Context, View, String), showTestImage and downloadImage.
     */
    private static final Headers headers = () -> {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "img.example");
        return headers;
    };

    // Loads the image and resizes the view to fit the image's aspect ratio, with fixed sizes for very long images.
    private static void applyToImageView(Context ctx, View imageView, Object obj, RequestOptions requestOptions) {
        // The view must be an ImageView, since it is cast for into(). The listener only rewrites
        // layout params and returns false, so Glide still sets the drawable, or the error drawable
        // on failure, itself.
        Glide.with(ctx).asDrawable().load(obj).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        // The computed width and height are written into these params after the
                        // branches below; every branch assigns both.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        int height;
                        int width;
                        // Only strictly landscape images take this branch. Squares fall to the
                        // portrait branch with ratio 1.0, so a 500x500 image gets 150dp on both
                        // sides.
                        if (intrinsicWidth > intrinsicHeight) {
                            // The 100 factors cancel, so this is width divided by height as a
                            // float: 800x400 gives 2.0.
                            float ratio = intrinsicWidth * 100.0F / (intrinsicHeight * 100.0F);
                            // At 2.5 and above, for example 1000x400, the size is pinned to
                            // 190x75dp whatever the exact ratio.
                            if (ratio >= 2.5) {
                                height = ScreenUtils.dp2px(ctx, 75.0F);
                                width = ScreenUtils.dp2px(ctx, 190.0F);
                            } else if (ratio >= 1.78) {
                                // Ratios from 1.78 up to 2.5 keep a 75dp height and scale the
                                // width, so 800x400 gets a width of 2.0 times the 75dp pixel
                                // height. A 1920x1080 image has a ratio of about 1.777, so it
                                // misses this case and gets the 150dp-wide size.
                                height = ScreenUtils.dp2px(ctx, 75.0F);
                                width = (int) (height * ratio);
                            } else {
                                // Below 1.78 the width is fixed at 150dp and the height follows. A
                                // 1200x1000 image (ratio 1.2) ends up 150dp wide and 125dp tall,
                                // rounded down by the int cast.
                                width = ScreenUtils.dp2px(ctx, 150.0F);
                                height = (int) (width / ratio);
                            }
                        } else {
                            // Here the ratio is height divided by width, so it is at least 1 for
                            // positive sizes.
                            float ratio = intrinsicHeight * 100.0F / (intrinsicWidth * 100.0F);
                            // Tall images at 2.5 and above get a fixed 75x186dp box.
                            if (ratio >= 2.5) {
                                width = ScreenUtils.dp2px(ctx, 75.0F);
                                height = ScreenUtils.dp2px(ctx, 186.0F);
                            } else if (ratio >= 1.7) {
                                // The portrait threshold is 1.7 while landscape uses 1.78. So a
                                // 900x1600 image (about 1.78) lands here with a 75dp width, but
                                // its 1600x900 counterpart takes the 150dp-wide case.
                                width = ScreenUtils.dp2px(ctx, 75.0F);
                                height = (int) (width * ratio);
                            } else {
                                // Near-square portrait images get a fixed 150dp height, and the
                                // width is the height divided by the ratio.
                                height = ScreenUtils.dp2px(ctx, 150.0F);
                                width = (int) (height / ratio);
                            }
                        }
                        layoutParams.width = width;
                        layoutParams.height = height;
                        // Returning false lets Glide put the drawable into the ImageView as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable from the request
                        // options.
                        return false;
                    }
                }).into((ImageView) imageView);
    }

    /**
     * Center-inside load with the library placeholder as both placeholder and error image, plus
     * GlideRoundTransform(context, 8). It goes through applyToImageView, so the view is also
     * resized.
     */
    public static void showImageCenterInside(Context context, View imageView, Object obj) {
        if (isDestroyed(context)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .transform(new GlideRoundTransform(context, 8));
        applyToImageView(context, imageView, obj, requestOptions);
    }

    /**
     * Chains CenterCrop and then GlideRoundTransform(context, 2) into one multi-transform, and
     * also resizes the view through applyToImageView.
     */
    public static void showImageCenterCrop(Context context, View imageView, Object obj) {
        if (isDestroyed(context)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .transform(new CenterCrop(), new GlideRoundTransform(context, 2));
        applyToImageView(context, imageView, obj, requestOptions);
    }

    /**
     * Wraps the URL in GlideUrl so the request carries the Referer header from headers.
     */
    public static void showOriginImage(Context context, View imageView, String imageUrl) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(new GlideUrl(imageUrl, headers)).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Issues the same header-carrying request as showOriginImage(Context, View, String).
     */
    public static void showTestImage(Context context, View imageView, String imageUrl) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(new GlideUrl(imageUrl, headers)).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Loads any model without headers, using the caller's drawable resource as both placeholder
     * and error image.
     */
    public static void showOriginImage(Context context, View imageView, Object obj, int placeholder) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(obj).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * fitCenter is set before apply(requestOptions). These options hold only the placeholder and
     * error image, so the fit-center scaling remains.
     */
    public static void showFitCenterImage(Context context, View imageView, String imageUrl) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(imageUrl).fitCenter().apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Returns true when no load should start: a null context, or an Activity that is finishing or
     * already destroyed. Any other context, such as an Application or a non-Activity wrapper
     * around an Activity, returns false, so the load goes ahead.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }

        return false;
    }

    /**
     * Plain load of any model with the library placeholder as both placeholder and error image; it
     * adds no headers or transforms.
     */
    public static void showLocalImage(Context context, View imageView, Object obj) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(obj).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Uses submit() instead of into(), so the request is not bound to the view and the listener
     * does the binding itself. callback must be non-null because it is called on failure.
     */
    public static void showOriginImage(Context context, View imageView, Object obj, OnLoadFailCallback callback) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(obj).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        callback.onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The drawable is set by hand because the submitted target is not the
                        // view. Returning true marks the resource as handled by this listener.
                        ImageView iv = (ImageView) imageView;
                        iv.setImageDrawable(resource);
                        return true;
                    }
                }).submit();
    }

    /**
     * Decodes the model to a Bitmap without any view, placeholder or transform and delivers it
     * through callback. A null context or dead Activity returns before either callback runs.
     */
    public static void loadPathToBitmap(Context context, Object obj, OnLoadBitmapCallback callback) {
        if (isDestroyed(context)) {
            return;
        }

        Glide.with(context).asBitmap()
                .load(obj)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        callback.onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A null or recycled Bitmap is reported as a failure instead of being
                        // passed on.
                        if (resource == null || resource.isRecycled()) {
                            callback.onFail();
                        } else {
                            callback.onSuccess(resource);
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Callback for showOriginImage(Context, View, Object, OnLoadFailCallback); it is invoked only
     * from the failure path.
     */
    public interface OnLoadFailCallback {
        void onFail();
    }

    /**
     * Result callback for loadPathToBitmap. onSuccess receives a non-null, non-recycled Bitmap,
     * and onFail covers load errors as well as null or recycled results.
     */
    public interface OnLoadBitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /**
     * Center-crops and then applies GlideRoundTransform(context). It is also the fallback loader
     * for showOriginImage(Context, View, String, String).
     */
    public static void showRoundCornerImage(Context context, View imageView, String imageUrl) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(imageUrl)
                .transform(new CenterCrop(), new GlideRoundTransform(context))
                .apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Tries orginPath with a crop and rounded corners, and on failure loads failedPath into the
     * same view through showRoundCornerImage. static synchronized locks ImageLoader.class only
     * while the request is built, not while it loads.
     */
    public static synchronized void showOriginImage(Context ctx, View imageView, String orginPath, String failedPath) {
        if (isDestroyed(ctx)) {
            return;
        }

        Glide.with(ctx).load(orginPath)
                .transform(new CenterCrop(), new GlideRoundTransform(ctx))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Posting defers the fallback request until this listener has returned,
                        // instead of starting a new load into the same view from inside the
                        // failing request. new Handler() binds to the current thread's Looper.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                showRoundCornerImage(ctx, imageView, failedPath);
                            }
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
     * Fetches the URL, with the Referer header, into Glide's download cache and reports the cached
     * file's absolute path. callback may be null, in which case the result is dropped.
     */
    public static void downloadImage(Context context, String imageUrl, OnLoadFileCallback callback) {
        if (isDestroyed(context)) {
            return;
        }

        Glide.with(context).downloadOnly()
                .load(new GlideUrl(imageUrl, headers))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFail();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource
                            dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess(resource.getAbsolutePath());
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Decodes the model as an animated GIF with no placeholder or options. Unlike the other entry
     * points, it calls Glide.with without checking isDestroyed first.
     */
    public static void showGifImage(Context context, View imageView, Object imageUrl) {
        Glide.with(context)
                .asGif()
                .load(imageUrl)
                .into((ImageView) imageView);
    }

    /**
     * Reads the context from the view itself and sets the target size with override, so passing
     * 200 and 200 asks Glide for a 200x200 result.
     */
    public static void showOriginImage(ImageView imageView, Object imageUrl, int width, int height) {
        Context context = imageView.getContext();
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder);
        Glide.with(context).load(imageUrl).override(width, height).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Result callback for downloadImage; onSuccess receives the absolute path of the cached file.
     */
    public interface OnLoadFileCallback {
        void onSuccess(String orginPath);

        void onFail();
    }

    /**
     * Crops and then applies GlideRoundTransform(context, radius), using the caller's placeholder
     * for both loading and error.
     */
    public static void showRoundCornerImg(Context context, View imageView, Object imageUrl, int radius, int placeholder) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .transform(new CenterCrop(), new GlideRoundTransform(context, radius));
        Glide.with(context).load(imageUrl).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Applies only GlideRoundedCornersTransform(radius), with no crop step, and uses the library
     * placeholder.
     */
    public static void showRoundCornerImg(Context context, View imageView, Object imageUrl, int radius) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .transform(new GlideRoundedCornersTransform(radius));
        Glide.with(context).load(imageUrl).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Combines GlideRoundedCornersTransform(16.0F) with override(width, height), so the caller
     * chooses only the target size.
     */
    public static void showRoundCornerSizeImg(Context context, View imageView, Object imageUrl, int width, int height) {
        if (isDestroyed(context)) {
            return;
        }
        //如果context是activity，在该activity的生命周期已经结束时，中断图片加载请求。
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .transform(new GlideRoundedCornersTransform(16.0F))
                .override(width, height);
        Glide.with(context).load(imageUrl).apply(requestOptions).into((ImageView) imageView);
    }

    /**
     * Circle-cropped load with the caller's placeholder for loading and error; showHeaderImage and
     * the three-argument overload both end up here.
     */
    public static void showCircleImage(Context context, View imageView, Object imageUrl, int placeholder) {
        if (isDestroyed(context)) {
            return;
        }
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .circleCrop();
        Glide.with(context).load(imageUrl).apply(mRequestOptions).into((ImageView) imageView);
    }

    /**
     * Uses the library's image_selector_placeholder as the default placeholder.
     */
    public static void showCircleImage(Context context, View imageView, Object imageUrl) {
        showCircleImage(context, imageView, imageUrl, R.drawable.image_selector_placeholder);
    }


    /**
     * A null view returns before its context is read. The crossfade transition fades from the
     * placeholder into the loaded image.
     */
    public static void showRecFadeImage(ImageView imageView, Object imageUrl) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        if (isDestroyed(context)) {
            return;
        }

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .centerCrop();

        Glide.with(context).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(mRequestOptions)
                .into(imageView);
    }

    /**
     * Same as showRecFadeImage, but it scales with centerInside and takes the context explicitly.
     */
    public static void showRecFadeCenterInsideImage(Context context, ImageView imageView, Object imageUrl) {
        if (isDestroyed(context)) {
            return;
        }

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .centerInside();

        Glide.with(context).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(mRequestOptions)
                .into(imageView);
    }

    /**
     * Center-crop load with the library placeholder as both placeholder and error image.
     */
    public static void showRectImage(Context context, View imageView, Object imageUrl) {
        if (isDestroyed(context)) {
            return;
        }

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.image_selector_placeholder)
                .error(R.drawable.image_selector_placeholder)
                .centerCrop();

        Glide.with(context).load(imageUrl).apply(mRequestOptions).into((ImageView) imageView);
    }

    /**
     * Same center-crop load, with the caller's drawable resource as placeholder and error image.
     */
    public static void showRectImage(Context context, View imageView, Object imageUrl, int placeholder) {
        if (isDestroyed(context)) {
            return;
        }

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop();

        Glide.with(context).load(imageUrl).apply(mRequestOptions).into((ImageView) imageView);
    }

    /**
     * Shorthand for showCircleImage(Context, View, Object, int) with the same arguments.
     */
    public static void showHeaderImage(Context context, View imageView, Object imageUrl, int placeholder) {
        showCircleImage(context, imageView, imageUrl, placeholder);
    }

}
