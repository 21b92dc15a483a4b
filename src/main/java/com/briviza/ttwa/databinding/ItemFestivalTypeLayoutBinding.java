/*
 * Binds item_festival_type_layout, whose root is itself a TextView, to a binding whose named field
 * and root are the same object. inflate builds the view from the resource and passes it to bind.
 * bind does no child lookups, so it can only fail on a null root or a root that is not a TextView.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briviza.ttwa.R;

public final class ItemFestivalTypeLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Always the same object as rootView, set from the single cast view in bind.
     */
    @NonNull
    public final TextView itemNameTv;

    private ItemFestivalTypeLayoutBinding(@NonNull TextView rootView,
            @NonNull TextView itemNameTv) {
        this.rootView = rootView;
        this.itemNameTv = itemNameTv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFestivalTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFestivalTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attachToParent true requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.item_festival_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFestivalTypeLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups, this null test is the only validation, and it fails with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the named text view; any other view class throws ClassCastException
        // here.
        TextView itemNameTv = (TextView) rootView;
        // The same object fills both parameters, so itemNameTv and getRoot always return one view.
        return new ItemFestivalTypeLayoutBinding(itemNameTv, itemNameTv);
    }
}
