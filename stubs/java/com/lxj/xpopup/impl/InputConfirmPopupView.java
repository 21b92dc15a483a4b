// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** A ConfirmPopupView with an edit box; confirm hands over the text typed. */
public class InputConfirmPopupView extends ConfirmPopupView {
    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                                 CharSequence hint, OnInputConfirmListener listener) {
        super(context, title, content, null, null, null, null, false, inputContent, hint, listener);
    }
}
