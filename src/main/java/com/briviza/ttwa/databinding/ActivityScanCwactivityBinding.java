/*
 * Binds the activity_scan_cwactivity layout: a LinearLayout root with a CustomEmptyView, a
 * MagicIndicator and a ViewPager2 below it. inflate builds the view tree without attaching it
 * first, optionally adds it to a parent, and passes the root to bind. bind looks up the three ids
 * in order and creates the object only when all are present.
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

public final class ActivityScanCwactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEmptyView mainEmptyView;

  @NonNull
  public final MagicIndicator mainIndicator;

  @NonNull
  public final ViewPager2 mainViewPager;

  /**
   * Private, so every instance comes from bind with three views that have passed its null checks.
   */
  private ActivityScanCwactivityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView mainEmptyView, @NonNull MagicIndicator mainIndicator,
      @NonNull ViewPager2 mainViewPager) {
    this.rootView = rootView;
    this.mainEmptyView = mainEmptyView;
    this.mainIndicator = mainIndicator;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCwactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCwactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the new root, not the parent, while the parent
    // still gives layout params.
    View root = inflater.inflate(R.layout.activity_scan_cwactivity, parent, false);
    // parent must be non-null when the flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCwactivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each search so that a null result leaves it naming the missing view.
      // Example: a missing mainIndicator stops the search before mainViewPager is checked.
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

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityScanCwactivityBinding((LinearLayout) rootView, mainEmptyView, mainIndicator,
          mainViewPager);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
