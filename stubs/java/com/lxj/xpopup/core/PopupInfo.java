// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder sets on a popup. */
public class PopupInfo implements Cloneable {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public boolean isDestroyOnDismiss;
    public boolean isViewMode;
    public View atView;
    public XPopupCallback xPopupCallback;

    public PopupInfo copy() {
        try {
            return (PopupInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
