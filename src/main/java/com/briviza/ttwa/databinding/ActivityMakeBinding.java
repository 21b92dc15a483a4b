/*
 * Binds a LinearLayout root to an ImageView, a CustomEmptyView, a MagicIndicator and a ViewPager2
 * found under it. Inflating and binding meet in bind, which resolves the four ids in order. It
 * returns an instance only when all four exist, so callers can use every field without null
 * checks.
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

public final class ActivityMakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomEmptyView makeEmptyView;

  @NonNull
  public final MagicIndicator makeIndicator;

  @NonNull
  public final ViewPager2 makeViewPager;

  private ActivityMakeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull CustomEmptyView makeEmptyView, @NonNull MagicIndicator makeIndicator,
      @NonNull ViewPager2 makeViewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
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
  public static ActivityMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent goes to the inflater only for LayoutParams, and addView attaches the root afterwards.
    // addView throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Failure order follows the lookup order. For example, with iv_back present but both
    // makeIndicator and makeViewPager absent, id is left at makeIndicator and the message names
    // only that one.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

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

      // ClassCastException comes from this cast if the root type differs, after all four lookups
      // succeeded.
      return new ActivityMakeBinding((LinearLayout) rootView, ivBack, makeEmptyView, makeIndicator,
          makeViewPager);
    }
    // getResourceName renders the failed id as package:type/entry for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
