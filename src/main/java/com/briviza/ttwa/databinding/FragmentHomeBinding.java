/*
 * Binds the fragment_home layout, a LinearLayout root, to fields for three image views, an
 * empty-state view, a MagicIndicator and a ViewPager2. inflate creates the view tree and hands it
 * to bind. bind looks each child up by id in field order and only then calls the private
 * constructor, so a built instance has every field set. The first child not found stops bind with
 * a NullPointerException naming its id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView expandIv;

    @NonNull
    public final ImageView festivalIv;

    @NonNull
    public final CustomEmptyView mainEmptyView;

    @NonNull
    public final MagicIndicator mainIndicator;

    @NonNull
    public final ViewPager2 mainViewPager;

    @NonNull
    public final ImageView searchIv;

    /**
     * Private, so bind is its only caller and passes only references that cleared their null
     * checks.
     */
    private FragmentHomeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView expandIv,
            @NonNull ImageView festivalIv,
            @NonNull CustomEmptyView mainEmptyView,
            @NonNull MagicIndicator mainIndicator,
            @NonNull ViewPager2 mainViewPager,
            @NonNull ImageView searchIv) {
        this.rootView = rootView;
        this.expandIv = expandIv;
        this.festivalIv = festivalIv;
        this.mainEmptyView = mainEmptyView;
        this.mainIndicator = mainIndicator;
        this.mainViewPager = mainViewPager;
        this.searchIv = searchIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. parent may be null
        // unless attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids in this layout mix snake_case (expand_iv, festival_iv, search_iv) with camelCase
            // names, while the fields are all camelCase. A renamed id has to match the R.id name
            // used here.
            id = R.id.expand_iv;
            ImageView expandIv = ViewBindings.findChildViewById(rootView, id);
            if (expandIv == null) {
                break missingId;
            }

            id = R.id.festival_iv;
            ImageView festivalIv = ViewBindings.findChildViewById(rootView, id);
            if (festivalIv == null) {
                break missingId;
            }

            id = R.id.mainEmptyView;
            CustomEmptyView mainEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (mainEmptyView == null) {
                break missingId;
            }

            id = R.id.mainIndicator;
            MagicIndicator mainIndicator = ViewBindings.findChildViewById(rootView, id);
            if (mainIndicator == null) {
                break missingId;
            }

            id = R.id.mainViewPager;
            ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mainViewPager == null) {
                break missingId;
            }

            id = R.id.search_iv;
            ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
            if (searchIv == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException for any other root type, after
            // all six lookups have passed.
            return new FragmentHomeBinding((LinearLayout) rootView, expandIv, festivalIv,
                    mainEmptyView, mainIndicator, mainViewPager, searchIv);
        }
        // Example: with mainViewPager absent, the first four lookups succeed and id still holds
        // R.id.mainViewPager, so the message ends in id/mainViewPager.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
