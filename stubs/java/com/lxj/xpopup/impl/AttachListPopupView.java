// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A small list beside the atView; a tap calls onSelect(position, text), then dismisses. */
public class AttachListPopupView extends BubbleAttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected View createPopupContent() {
        Context context = getContext();
        LinearLayout card = xpCard(context, 0);
        card.setPadding(0, xpDp(context, 4), 0, xpDp(context, 4));
        card.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        for (int i = 0; data != null && i < data.length; i++) {
            TextView item = xpText(context, data[i], 15, 0xFF222222);
            item.setPadding(xpDp(context, 18), xpDp(context, 10), xpDp(context, 18), xpDp(context, 10));
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(xpDp(context, 8));
            }
            int position = i;
            item.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                // Always closes after a tap, unlike XPopup, where closing depends on the builder's
                // autoDismiss option (on by default), which this PopupInfo does not have.
                dismiss();
            });
            card.addView(item, new LinearLayout.LayoutParams(-1, -2));
        }
        return card;
    }
}
