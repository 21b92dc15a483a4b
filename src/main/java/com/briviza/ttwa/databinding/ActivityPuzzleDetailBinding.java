/*
 * Gives typed access to the activity_puzzle_detail layout: a FrameLayout root holding a
 * FrameLayout container, two TextViews and an ImageView. Callers use inflate to build the views,
 * or bind on a view tree they already have. bind checks all four children before the private
 * constructor runs, so every public field is non-null once an instance exists.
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

import com.briviza.ttwa.R;

public final class ActivityPuzzleDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView exportTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView payTv;

  /**
   * Only bind calls this, after each argument has passed its null check; the fields are final and
   * never reassigned.
   */
  private ActivityPuzzleDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull TextView exportTv, @NonNull ImageView ivBack,
      @NonNull TextView payTv) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.exportTv = exportTv;
    this.ivBack = ivBack;
    this.payTv = payTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so this call returns the inflated root and not the
    // parent. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_puzzle_detail, parent, false);
    // Passing true with a null parent fails at addView, since parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups run in a fixed order, and the first null ends the block. Example: if both
      // export_tv and pay_tv are missing, the exception names export_tv only.
      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.export_tv;
      TextView exportTv = ViewBindings.findChildViewById(rootView, id);
      if (exportTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pay_tv;
      TextView payTv = ViewBindings.findChildViewById(rootView, id);
      if (payTv == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout's top view is some other
      // type.
      return new ActivityPuzzleDetailBinding((FrameLayout) rootView, containerLayout, exportTv,
          ivBack, payTv);
    }
    // id is left at the failed lookup's value, which getResourceName turns into a full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
