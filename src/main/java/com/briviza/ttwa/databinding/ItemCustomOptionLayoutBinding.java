/*
 * Binds the LinearLayout root of item_custom_option_layout to four descendants: a divider View, an
 * inner RelativeLayout, a checkmark ImageView and an option-name TextView. inflate builds the tree
 * from the resource and passes it to bind, which looks each one up in order. bind returns a
 * complete binding, or throws naming the first absent id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemCustomOptionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View itemDivider;

    /**
     * An inner RelativeLayout with id itemRoot, separate from rootView; getRoot returns the outer
     * LinearLayout, not this.
     */
    @NonNull
    public final RelativeLayout itemRoot;

    /**
     * Assigned as ImageView, so the view with this id must be an ImageView or a subclass.
     */
    @NonNull
    public final ImageView ivCheckmark;

    @NonNull
    public final TextView tvOptionName;

    /**
     * Private; bind calls it only once all four lookups are non-null.
     */
    private ItemCustomOptionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull View itemDivider, @NonNull RelativeLayout itemRoot,
            @NonNull ImageView ivCheckmark, @NonNull TextView tvOptionName) {
        this.rootView = rootView;
        this.itemDivider = itemDivider;
        this.itemRoot = itemRoot;
        this.ivCheckmark = ivCheckmark;
        this.tvOptionName = tvOptionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCustomOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCustomOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attachToParent true requires a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.item_custom_option_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCustomOptionLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Order is itemDivider, itemRoot, ivCheckmark, tvOptionName; the first missing one stops
        // the sequence and is named in the error.
        missingId: {
            id = R.id.itemDivider;
            // Because the target type is View, this lookup can fail only by finding no view with
            // the id, never by a class mismatch.
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.itemRoot;
            // Unlike the divider, this requires a RelativeLayout, or ClassCastException is thrown.
            RelativeLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
            if (itemRoot == null) {
                break missingId;
            }

            id = R.id.ivCheckmark;
            ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckmark == null) {
                break missingId;
            }

            id = R.id.tvOptionName;
            TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionName == null) {
                break missingId;
            }

            // The outer root must be a LinearLayout, or the cast throws.
            return new ItemCustomOptionLayoutBinding((LinearLayout) rootView, itemDivider,
                    itemRoot, ivCheckmark, tvOptionName);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
