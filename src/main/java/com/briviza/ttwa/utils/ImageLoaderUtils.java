/*
 * Decides whether a Glide request may start for a context: an Activity, or a ContextWrapper whose
 * immediate base is an Activity, passes only while that Activity is neither finishing nor
 * destroyed, and every other context passes.
 */
package com.briviza.ttwa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped.
            if (!(wrapper.getBaseContext() instanceof Activity)) {
                return true;
            }
            Activity activity = (Activity) wrapper.getBaseContext();
            return !isDestroy(activity);
        } else {
            return true;
        }
    }


    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else
            return activity.isFinishing() || activity.isDestroyed();

    }
}
