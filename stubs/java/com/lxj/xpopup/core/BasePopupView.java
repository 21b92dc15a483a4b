// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.util.KeyboardUtils;

/**
 * A popup drawn over the activity's window: this view fills android.R.id.content (dimmed when
 * hasShadowBg) and holds one content box, placed by the popup kind, with the popup's layout in it.
 * A tap on the shadow outside the box dismisses when dismissOnTouchOutside; back does when
 * dismissOnBackPressed (and is swallowed otherwise). Deliberately not a LifecycleOwner.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** How the content box sits in the window; set by the popup kinds. */
    protected int contentGravity = Gravity.CENTER;
    protected boolean contentFillWidth, contentFillHeight;
    /** Widest the content may be, as a share of the screen width (0: no limit). */
    protected float contentMaxWidthRatio;
    private final FrameLayout box;
    private boolean created, showing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        box = new Box(context);
        box.setClickable(true); // taps on the content never reach the shadow
        setOutlineProvider(null);
        setElevation(xpDp(context, 48)); // above the screen's own raised views
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        });
    }

    /** The app's layout for the popup content (0: the popup builds its own views). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Tallest the content may be, in px (0: no limit). */
    protected int getMaxHeight() {
        return 0;
    }

    /** Called once, on the first show, after the content is in place. */
    protected void initPopupContent() {
    }

    /** Called once, on the first show, after initPopupContent(). */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** The content view: the app's layout by default. */
    protected View createPopupContent() {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, box, false);
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) parent = (ViewGroup) activity.getWindow().getDecorView();
        if (!created) {
            created = true;
            View content = createPopupContent();
            if (content != null) box.addView(content);
            addView(box, new LayoutParams(contentFillWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    contentFillHeight ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, contentGravity));
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        showing = true;
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        } else {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (backCallback != null) backCallback.remove();
        backCallback = null;
        KeyboardUtils.hideSoftInput(this);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
        if (popupInfo.isDestroyOnDismiss) { // the next show builds the content again
            box.removeAllViews();
            removeAllViews();
            created = false;
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    public boolean isShow() {
        return showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected static int xpDp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    protected static TextView xpText(Context context, CharSequence text, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    /** A white rounded vertical panel with padding, for the popups that build their own views. */
    protected static LinearLayout xpCard(Context context, int padding) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(xpDp(context, 12));
        card.setBackground(bg);
        int p = xpDp(context, padding);
        card.setPadding(p, p, p, p);
        return card;
    }

    /** Holds the content and keeps it within getMaxHeight() and the width share. */
    private final class Box extends FrameLayout {
        Box(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (contentMaxWidthRatio > 0) {
                int cap = (int) (getResources().getDisplayMetrics().widthPixels * contentMaxWidthRatio);
                boolean fill = getChildCount() > 0 && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT;
                widthMeasureSpec = capSpec(widthMeasureSpec, cap, fill);
            }
            int maxHeight = BasePopupView.this.getMaxHeight();
            if (maxHeight > 0) heightMeasureSpec = capSpec(heightMeasureSpec, maxHeight, false);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private int capSpec(int spec, int cap, boolean exact) {
            int mode = MeasureSpec.getMode(spec);
            int size = mode == MeasureSpec.UNSPECIFIED ? cap : Math.min(cap, MeasureSpec.getSize(spec));
            return MeasureSpec.makeMeasureSpec(size, exact || mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
    }
}
