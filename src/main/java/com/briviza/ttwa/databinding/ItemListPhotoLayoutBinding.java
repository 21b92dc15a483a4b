/*
 * Wraps the LinearLayout root of item_list_photo_layout in a binding with no child references,
 * only getRoot. inflate builds the tree and passes it to bind, which null-checks and casts the
 * root.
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

public final class ItemListPhotoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; bind is the only caller, and the root is the only state.
     */
    private ItemListPhotoLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only provides layout params; attachment below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_photo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListPhotoLayoutBinding bind(@NonNull View rootView) {
        // With no lookups, this explicit null test is the only check, and it fails with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless the root is a LinearLayout.
        return new ItemListPhotoLayoutBinding((LinearLayout) rootView);
    }
}
