/*
 * Binds the LinearLayout root of item_ai_pre_layout to a RecyclerView and a title TextView found
 * among its descendants. inflate creates the tree from the layout resource and delegates to bind.
 * bind looks up the RecyclerView first and then the TextView, and builds the binding only if both
 * exist; otherwise it throws, naming the missing id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemAiPreLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the reference is stored; nothing here sets an adapter or layout manager, so callers
     * configure the list after binding.
     */
    @NonNull
    public final RecyclerView itemPreListRv;

    @NonNull
    public final TextView itemPreTitleTv;

    /**
     * Private, so instances come only from bind with both children already found.
     */
    private ItemAiPreLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView itemPreListRv, @NonNull TextView itemPreTitleTv) {
        this.rootView = rootView;
        this.itemPreListRv = itemPreListRv;
        this.itemPreTitleTv = itemPreTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiPreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiPreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so layout params come from parent; addView
        // follows only when requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_ai_pre_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiPreLayoutBinding bind(@NonNull View rootView) {
        // Tracks the current id; if the RecyclerView is absent, the message names item_pre_list_rv
        // and the title lookup never runs.
        int id;
        missingId: {
            id = R.id.item_pre_list_rv;
            RecyclerView itemPreListRv = ViewBindings.findChildViewById(rootView, id);
            if (itemPreListRv == null) {
                break missingId;
            }

            id = R.id.item_pre_title_tv;
            // Assigned as TextView, so a view of another class with this id throws
            // ClassCastException.
            TextView itemPreTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (itemPreTitleTv == null) {
                break missingId;
            }

            // The cast fails unless the root is a LinearLayout.
            return new ItemAiPreLayoutBinding((LinearLayout) rootView, itemPreListRv,
                    itemPreTitleTv);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
