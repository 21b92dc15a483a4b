/*
 * Binds the LinearLayout root of item_festival_content_layout to three TextViews for day, name and
 * time. inflate builds the tree from the resource and passes it to bind. bind finds day, name,
 * then time by id and constructs the binding only when all three exist; otherwise it throws,
 * naming the first missing id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemFestivalContentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * One of three TextView references; all are found by id below the root and are distinct from
     * it.
     */
    @NonNull
    public final TextView itemDayTv;

    @NonNull
    public final TextView itemNameTv;

    @NonNull
    public final TextView itemTimeTv;

    /**
     * Private; only bind calls it, after all three lookups succeed.
     */
    private ItemFestivalContentLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemDayTv, @NonNull TextView itemNameTv,
            @NonNull TextView itemTimeTv) {
        this.rootView = rootView;
        this.itemDayTv = itemDayTv;
        this.itemNameTv = itemNameTv;
        this.itemTimeTv = itemTimeTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFestivalContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFestivalContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params only; when attachToParent is true, parent must be non-null
        // for the addView that follows.
        View root = inflater.inflate(R.layout.item_festival_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFestivalContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Order is day, name, time; the first null breaks out, and its id is the one reported.
        missingId: {
            id = R.id.item_day_tv;
            TextView itemDayTv = ViewBindings.findChildViewById(rootView, id);
            if (itemDayTv == null) {
                break missingId;
            }

            id = R.id.item_name_tv;
            // This item_name_tv is searched only within this tree, so it does not clash with
            // item_name_tv in other layouts.
            TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemNameTv == null) {
                break missingId;
            }

            id = R.id.item_time_tv;
            TextView itemTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (itemTimeTv == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemFestivalContentLayoutBinding((LinearLayout) rootView, itemDayTv,
                    itemNameTv, itemTimeTv);
        }
        // Turns the failing id into its resource name, for example one ending in id/item_time_tv
        // when only the time view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
