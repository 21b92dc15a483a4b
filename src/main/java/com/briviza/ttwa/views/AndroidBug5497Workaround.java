/*
 * Keeps the view with id keyboardLayout sized to the part of the window the soft keyboard leaves
 * visible. The constructor finds that view, registers a global layout listener on it and caches
 * its layout params, which must be FrameLayout.LayoutParams or the cast fails. On each layout pass
 * the listener compares the bottom of the visible window frame with the last value it handled.
 * When the bottom changes, it sets a new height and requests layout. Because the observer holds
 * the listener, the instance stays alive even though assistActivity discards it.
 */
package com.briviza.ttwa.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briviza.ttwa.R;
import com.briviza.ttwa.utils.ScreenUtils;

public class AndroidBug5497Workaround {

    private final FragmentActivity activity;
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Fragment fragment) {
        new AndroidBug5497Workaround(fragment.requireActivity());
    }

    public static void assistActivity(FragmentActivity fragment) {
        new AndroidBug5497Workaround(fragment);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(FragmentActivity activity) {
        this.activity = activity;
        // The content view must already be set, or this lookup finds nothing.
        mChildOfContent = activity.findViewById(R.id.keyboardLayout);

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The stored value starts at 0, so the first layout pass applies a height. Skipping
        // unchanged values stops the requestLayout below from feeding an endless layout loop.
        if (usableHeightNow != usableHeightPrevious) {
            Context context = mChildOfContent.getContext();
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A change of more than a quarter of the root height counts as the keyboard. For
            // example, with a 2000 px root and a visible bottom of 1200 px, the difference is 800,
            // which is above 500, so this branch runs.
            if (Math.abs(heightDifference) > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Above API 29 the height ignores the keyboard gap: it is the root height
                    // minus the navigation bar plus 8 dp.
                    frameLayoutParams.height = usableHeightSansKeyboard - navigationBarHeight + ScreenUtils.dp2px(context, 8);
                } else {
                    // Root minus the difference equals the visible bottom, so with the numbers
                    // above the height is 1200 px minus 8 dp.
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference - ScreenUtils.dp2px(context, 8);
                }

            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard - ScreenUtils.dp2px(context, 46) - navigationBarHeight;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mChildOfContent.requestLayout();
            } else {
                mChildOfContent.requestLayout();
                mChildOfContent.postInvalidate();
            }

            // Records the handled bottom so that the layout pass triggered by requestLayout is
            // ignored.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge, not the frame height, so a top inset such as the status bar is not
        // subtracted.
        return (r.bottom);
    }
}
