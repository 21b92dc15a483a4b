// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A popup beside popupInfo.atView: above it when there is room, else below it; aligned with its
 * left edge, or centred on it when isCenterHorizontal; kept inside the window.
 */
public class BubbleAttachPopupView extends BasePopupView {
    public BubbleAttachPopupView(Context context) {
        super(context);
        contentGravity = Gravity.TOP | Gravity.START;
        contentMaxWidthRatio = 0.9f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (anchor == null || getChildCount() == 0) return;
        View box = getChildAt(0);
        int[] at = new int[2], me = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(me);
        int ax = at[0] - me[0], ay = at[1] - me[1];
        int x = popupInfo.isCenterHorizontal ? ax + (anchor.getWidth() - box.getWidth()) / 2 : ax;
        int y = ay >= box.getHeight() ? ay - box.getHeight() : ay + anchor.getHeight();
        box.setTranslationX(Math.max(0, Math.min(x, getWidth() - box.getWidth())));
        box.setTranslationY(Math.max(0, Math.min(y, getHeight() - box.getHeight())));
    }
}
