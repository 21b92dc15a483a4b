/*
 * Gives typed access to the activity_scene_cwactivity layout under a FrameLayout root. Below the
 * root are an ImageView, a CustomEmptyView, a MagicIndicator, a ViewPager2 and a TextView. Either
 * inflate overload creates the tree and hands the root to bind. bind checks the five ids one after
 * another and builds the object only when all are found, so no field of an instance is null.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySceneCwactivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CustomEmptyView mainEmptyView;

  @NonNull
  public final MagicIndicator mainIndicator;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, and only after each argument has passed its null check.
   */
  private ActivitySceneCwactivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull CustomEmptyView mainEmptyView, @NonNull MagicIndicator mainIndicator,
      @NonNull ViewPager2 mainViewPager, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.mainEmptyView = mainEmptyView;
    this.mainIndicator = mainIndicator;
    this.mainViewPager = mainViewPager;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneCwactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneCwactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root, which bind needs; a non-null parent is
    // used just for layout params.
    View root = inflater.inflate(R.layout.activity_scene_cwactivity, parent, false);
    // Setting the flag with a null parent fails at addView, as parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneCwactivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The search order is back_iv, mainEmptyView, mainIndicator, mainViewPager, then title_tv,
      // and the first null ends it. Example: if mainEmptyView and title_tv are both absent, only
      // mainEmptyView is reported.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for a layout whose top view is
      // another type.
      return new ActivitySceneCwactivityBinding((FrameLayout) rootView, backIv, mainEmptyView,
          mainIndicator, mainViewPager, titleTv);
    }
    // id keeps the value from the failed step, and getResourceName turns it into its resource name
    // for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
