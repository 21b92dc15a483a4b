/*
 * Wraps the LinearLayout root of item_ai_history_tip_layout in a binding that exposes no child
 * views, only getRoot. inflate builds the tree and passes it to bind, which checks the root for
 * null and casts it.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briviza.ttwa.R;

public final class ItemAiHistoryTipLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; bind is the only creator, and the root is the only state.
     */
    private ItemAiHistoryTipLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiHistoryTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiHistoryTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attachment happens next, and only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ai_history_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiHistoryTipLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit null test is the only validation, and it fails with
        // the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless the root is a LinearLayout.
        return new ItemAiHistoryTipLayoutBinding((LinearLayout) rootView);
    }
}
