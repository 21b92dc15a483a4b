// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * A centred panel: title, text, (for input) an edit box, then cancel and confirm. Each button
 * calls its listener, then dismisses. Cancel is hidden when isHideCancel.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText, inputContent, hint;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final OnInputConfirmListener inputConfirmListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        this(context, title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel, null, null, null);
    }

    ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                     CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                     boolean isHideCancel, CharSequence inputContent, CharSequence hint, OnInputConfirmListener inputConfirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        // The default button texts are fixed strings here, while XPopup reads its defaults from
        // its own string resources.
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected View createPopupContent() {
        Context context = getContext();
        LinearLayout card = xpCard(context, 20);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = xpText(context, title, 18, 0xFF222222);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            card.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = xpText(context, content, 15, 0xFF555555);
            contentView.setPadding(0, xpDp(context, 12), 0, 0);
            card.addView(contentView);
        }
        EditText input = null;
        if (inputConfirmListener != null) {
            input = new EditText(context);
            input.setText(inputContent);
            input.setHint(hint);
            input.setTextColor(0xFF222222);
            input.setHintTextColor(0xFF999999);
            card.addView(input, new LinearLayout.LayoutParams(-1, -2));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, xpDp(context, 16), 0, 0);
        TextView cancel = button(context, cancelText, 0xFF888888);
        TextView confirm = button(context, confirmText, 0xFF1677FF);
        cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        EditText edit = input;
        confirm.setOnClickListener(v -> {
            if (inputConfirmListener != null) inputConfirmListener.onConfirm(edit.getText().toString());
            else if (confirmListener != null) confirmListener.onConfirm();
            // Always closes after confirm; in XPopup, closing depends on the autoDismiss option.
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        card.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        return card;
    }

    private static TextView button(Context context, CharSequence text, int color) {
        TextView button = xpText(context, text, 16, color);
        button.setPadding(xpDp(context, 14), xpDp(context, 8), xpDp(context, 14), xpDp(context, 8));
        return button;
    }
}
