/*
 * Binds the item_ai_assistant_layout tree, whose root is a LinearLayout, to typed references for
 * twelve child views: six TextViews named as buttons, four more TextViews, one RoundedImageView
 * and an inner LinearLayout. The inflate overloads build the tree from the layout resource and
 * pass its root to bind. bind looks up each child by id in a fixed order and stores the results in
 * final fields. An instance exists only when every lookup has succeeded, so callers can read all
 * public fields and getRoot without null checks.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the same
 * views for its whole life.
 */
public final class ItemAiAssistantLayoutBinding implements ViewBinding {
    /**
     * The inflated root, cast from the View given to bind; it is private and exposed only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnChangeImage;

    @NonNull
    public final TextView btnLessMarketing;

    @NonNull
    public final TextView btnNatural;

    @NonNull
    public final TextView btnRephrase;

    @NonNull
    public final TextView btnShorter;

    @NonNull
    public final TextView btnUndo;

    @NonNull
    public final TextView itemAdjustTv;

    @NonNull
    public final TextView itemContentTv;

    @NonNull
    public final TextView itemCopyTv;

    @NonNull
    public final RoundedImageView itemImageIv;

    @NonNull
    public final TextView itemShareTv;

    /**
     * An inner container found by id like the other children; it is a different object from
     * rootView.
     */
    @NonNull
    public final LinearLayout layoutAdjustExpand;

    /**
     * Private, so bind is the only path that creates instances, and it calls this only after all
     * twelve lookups are non-null.
     */
    private ItemAiAssistantLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnChangeImage, @NonNull TextView btnLessMarketing,
            @NonNull TextView btnNatural, @NonNull TextView btnRephrase,
            @NonNull TextView btnShorter, @NonNull TextView btnUndo,
            @NonNull TextView itemAdjustTv, @NonNull TextView itemContentTv,
            @NonNull TextView itemCopyTv, @NonNull RoundedImageView itemImageIv,
            @NonNull TextView itemShareTv, @NonNull LinearLayout layoutAdjustExpand) {
        this.rootView = rootView;
        this.btnChangeImage = btnChangeImage;
        this.btnLessMarketing = btnLessMarketing;
        this.btnNatural = btnNatural;
        this.btnRephrase = btnRephrase;
        this.btnShorter = btnShorter;
        this.btnUndo = btnUndo;
        this.itemAdjustTv = itemAdjustTv;
        this.itemContentTv = itemContentTv;
        this.itemCopyTv = itemCopyTv;
        this.itemImageIv = itemImageIv;
        this.itemShareTv = itemShareTv;
        this.layoutAdjustExpand = layoutAdjustExpand;
    }

    /**
     * Returns the exact view passed to bind, typed as LinearLayout rather than plain View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes get no parent-generated layout params; the
     * caller attaches the view later itself.
     */
    @NonNull
    public static ItemAiAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent produce layout params without
        // adding the view during inflation; adding happens below instead.
        View root = inflater.inflate(R.layout.item_ai_assistant_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws even though the root may already
        // be inside parent.
        return bind(root);
    }

    @NonNull
    public static ItemAiAssistantLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break it still names the view
        // that was not found.
        int id;
        // Each null lookup breaks out of this labeled block to the throw below; only falling
        // through every check reaches the return.
        missingId: {
            id = R.id.btnChangeImage;
            // findChildViewById searches below rootView for the id; a null result means the
            // inflated tree has no such view.
            TextView btnChangeImage = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeImage == null) {
                break missingId;
            }

            id = R.id.btnLessMarketing;
            TextView btnLessMarketing = ViewBindings.findChildViewById(rootView, id);
            if (btnLessMarketing == null) {
                break missingId;
            }

            id = R.id.btnNatural;
            TextView btnNatural = ViewBindings.findChildViewById(rootView, id);
            if (btnNatural == null) {
                break missingId;
            }

            id = R.id.btnRephrase;
            TextView btnRephrase = ViewBindings.findChildViewById(rootView, id);
            if (btnRephrase == null) {
                break missingId;
            }

            id = R.id.btnShorter;
            TextView btnShorter = ViewBindings.findChildViewById(rootView, id);
            if (btnShorter == null) {
                break missingId;
            }

            id = R.id.btnUndo;
            TextView btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.item_adjust_tv;
            TextView itemAdjustTv = ViewBindings.findChildViewById(rootView, id);
            if (itemAdjustTv == null) {
                break missingId;
            }

            id = R.id.item_content_tv;
            TextView itemContentTv = ViewBindings.findChildViewById(rootView, id);
            if (itemContentTv == null) {
                break missingId;
            }

            id = R.id.item_copy_tv;
            TextView itemCopyTv = ViewBindings.findChildViewById(rootView, id);
            if (itemCopyTv == null) {
                break missingId;
            }

            id = R.id.item_image_iv;
            // The result is assigned as RoundedImageView, so a view of an unrelated class carrying
            // this id throws ClassCastException here.
            RoundedImageView itemImageIv = ViewBindings.findChildViewById(rootView, id);
            if (itemImageIv == null) {
                break missingId;
            }

            id = R.id.item_share_tv;
            TextView itemShareTv = ViewBindings.findChildViewById(rootView, id);
            if (itemShareTv == null) {
                break missingId;
            }

            id = R.id.layoutAdjustExpand;
            LinearLayout layoutAdjustExpand = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdjustExpand == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; each argument is the view found for
            // the matching id.
            return new ItemAiAssistantLayoutBinding((LinearLayout) rootView, btnChangeImage,
                    btnLessMarketing, btnNatural, btnRephrase, btnShorter, btnUndo, itemAdjustTv,
                    itemContentTv, itemCopyTv, itemImageIv, itemShareTv, layoutAdjustExpand);
        }
        // getResourceName turns the failing id into its full resource name, for example one ending
        // in id/btnUndo when btnUndo is the first view absent in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here rather than returning null means no caller ever receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
