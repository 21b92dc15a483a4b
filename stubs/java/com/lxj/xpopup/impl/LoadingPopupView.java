// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

/** A centred panel with a spinner and, when given, a line of text under it. */
public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected View createPopupContent() {
        Context context = getContext();
        LinearLayout card = xpCard(context, 20);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        card.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(title)) {
            View text = xpText(context, title, 15, 0xFF333333);
            text.setPadding(0, xpDp(context, 10), 0, 0);
            card.addView(text);
        }
        return card;
    }
}
