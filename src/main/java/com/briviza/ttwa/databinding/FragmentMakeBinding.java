/*
 * Binds the fragment_make layout, a LinearLayout root, to fields for an empty-state view, a
 * MagicIndicator and a ViewPager2. inflate builds the tree and passes it to bind. bind looks the
 * three children up by id in that order and constructs the instance only after all are found. The
 * first absent child ends bind with a NullPointerException naming its id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMakeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomEmptyView makeEmptyView;

    @NonNull
    public final MagicIndicator makeIndicator;

    @NonNull
    public final ViewPager2 makeViewPager;

    /**
     * Private, so bind is the only path to an instance and each argument has passed its null
     * check.
     */
    private FragmentMakeBinding(@NonNull LinearLayout rootView,
            @NonNull CustomEmptyView makeEmptyView,
            @NonNull MagicIndicator makeIndicator,
            @NonNull ViewPager2 makeViewPager) {
        this.rootView = rootView;
        this.makeEmptyView = makeEmptyView;
        this.makeIndicator = makeIndicator;
        this.makeViewPager = makeViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the LinearLayout root comes back instead of the parent.
        // addView below attaches it only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMakeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block with id still set to the id just tried. Success
        // returns from inside, so only a missing view reaches the throw.
        missingId: {
            id = R.id.makeEmptyView;
            CustomEmptyView makeEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (makeEmptyView == null) {
                break missingId;
            }

            id = R.id.makeIndicator;
            MagicIndicator makeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (makeIndicator == null) {
                break missingId;
            }

            id = R.id.makeViewPager;
            ViewPager2 makeViewPager = ViewBindings.findChildViewById(rootView, id);
            if (makeViewPager == null) {
                break missingId;
            }

            // bind casts the root to LinearLayout, so binding a view with another root type throws
            // ClassCastException once the lookups succeed.
            return new FragmentMakeBinding((LinearLayout) rootView, makeEmptyView, makeIndicator,
                    makeViewPager);
        }
        // Example: if makeIndicator is missing, makeEmptyView was found first and id holds
        // R.id.makeIndicator, so the message ends in id/makeIndicator.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
