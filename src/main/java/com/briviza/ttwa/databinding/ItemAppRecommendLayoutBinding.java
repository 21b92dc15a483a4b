/*
 * Binds the LinearLayout root of item_app_recommend_layout to an icon RoundedImageView and two
 * TextViews. inflate builds the tree from the resource and hands it to bind. bind looks up the
 * icon, the intro text and the name text in that order and constructs the binding only when all
 * three exist.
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

public final class ItemAppRecommendLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as RoundedImageView, so the view with this id must be that class or a subclass, or the
     * lookup in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView appIconIv;

    @NonNull
    public final TextView appIntroTv;

    @NonNull
    public final TextView appNameTv;

    /**
     * Private; bind passes the three children only after each lookup succeeds.
     */
    private ItemAppRecommendLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView appIconIv, @NonNull TextView appIntroTv,
            @NonNull TextView appNameTv) {
        this.rootView = rootView;
        this.appIconIv = appIconIv;
        this.appIntroTv = appIntroTv;
        this.appNameTv = appNameTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only; attachment happens below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_app_recommend_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppRecommendLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon, intro, then name; the first one missing stops the rest, and its id is
        // reported.
        missingId: {
            id = R.id.app_icon_iv;
            // A null result means the tree lacks app_icon_iv, and the message will name it.
            RoundedImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
            if (appIconIv == null) {
                break missingId;
            }

            id = R.id.app_intro_tv;
            TextView appIntroTv = ViewBindings.findChildViewById(rootView, id);
            if (appIntroTv == null) {
                break missingId;
            }

            id = R.id.app_name_tv;
            TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
            if (appNameTv == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemAppRecommendLayoutBinding((LinearLayout) rootView, appIconIv, appIntroTv,
                    appNameTv);
        }
        // Turns the failing id into its resource name, so a missing name view yields a message
        // ending in id/app_name_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
