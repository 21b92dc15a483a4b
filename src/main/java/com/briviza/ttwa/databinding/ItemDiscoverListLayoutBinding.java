/*
 * Binds the LinearLayout root of item_discover_list_layout to a content TextView, a header
 * ImageView and a title TextView. inflate builds the tree from the resource and passes it to bind.
 * bind looks up content, header and title in that order and returns a binding only when all three
 * are present; otherwise it throws with the name of the first absent id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemDiscoverListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The item_content_tv text view; it is found within this item's own tree, so another binding
     * with the same id name refers to a different view.
     */
    @NonNull
    public final TextView itemContentTv;

    /**
     * Typed as ImageView, so the view with this id must be an ImageView or a subclass.
     */
    @NonNull
    public final ImageView itemHeaderIv;

    @NonNull
    public final TextView itemTitleTv;

    /**
     * Private; bind passes the three children after every lookup succeeds.
     */
    private ItemDiscoverListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemContentTv, @NonNull ImageView itemHeaderIv,
            @NonNull TextView itemTitleTv) {
        this.rootView = rootView;
        this.itemContentTv = itemContentTv;
        this.itemHeaderIv = itemHeaderIv;
        this.itemTitleTv = itemTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiscoverListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDiscoverListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params without attaching; attachment below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_discover_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiscoverListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null; for example, a missing header means the title is never
        // searched, and item_header_iv is reported.
        missingId: {
            id = R.id.item_content_tv;
            TextView itemContentTv = ViewBindings.findChildViewById(rootView, id);
            if (itemContentTv == null) {
                break missingId;
            }

            id = R.id.item_header_iv;
            ImageView itemHeaderIv = ViewBindings.findChildViewById(rootView, id);
            if (itemHeaderIv == null) {
                break missingId;
            }

            id = R.id.item_title_tv;
            TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleTv == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemDiscoverListLayoutBinding((LinearLayout) rootView, itemContentTv,
                    itemHeaderIv, itemTitleTv);
        }
        // Resolves the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
