/*
 * Binds the FrameLayout root of item_ai_pre_list_layout to its single child TextView. inflate
 * creates the tree from the resource and hands it to bind, which looks up the TextView by id and
 * throws if it is absent. As a result, every instance holds both the root and the text view.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemAiPreListLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child reference, found by id below the root rather than being the root itself.
     */
    @NonNull
    public final TextView itemPreContentTv;

    /**
     * Private; bind calls it only after the TextView lookup succeeds.
     */
    private ItemAiPreListLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView itemPreContentTv) {
        this.rootView = rootView;
        this.itemPreContentTv = itemPreContentTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiPreListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiPreListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.item_ai_pre_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiPreListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds a single lookup, so any break reports item_pre_content_tv.
        missingId: {
            id = R.id.item_pre_content_tv;
            TextView itemPreContentTv = ViewBindings.findChildViewById(rootView, id);
            if (itemPreContentTv == null) {
                break missingId;
            }

            // Requires a FrameLayout root; any other root type throws ClassCastException.
            return new ItemAiPreListLayoutBinding((FrameLayout) rootView, itemPreContentTv);
        }
        // The id still holds item_pre_content_tv here, so the message names it in full.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
