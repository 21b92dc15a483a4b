/*
 * Binds the activity_motto_type layout's three required views, the ImageView ivBack, a FrameLayout
 * and a RecyclerView, under a LinearLayout root. inflate builds the tree from the layout and calls
 * bind. bind finds the views in order and then either stores them through the private constructor
 * or throws, naming the first one that is absent.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ActivityMottoTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mottoLikeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, once all three views are found.
   */
  private ActivityMottoTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout mottoLikeLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mottoLikeLayout = mottoLikeLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMottoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMottoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params, while
    // the return value stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_motto_type, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMottoTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // motto_like_layout is stored in the field mottoLikeLayout. If it is missing, recyclerView
      // is never looked up and the message names motto_like_layout.
      id = R.id.motto_like_layout;
      FrameLayout mottoLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mottoLikeLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the layout's root element is a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityMottoTypeBinding((LinearLayout) rootView, ivBack, mottoLikeLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
