/*
 * View binding for activity_account_set. inflate builds the layout, attaches it to the parent when
 * asked and hands the root to bind. bind looks up each required child by id and builds the holder,
 * or throws with the first id it could not find.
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

/**
 * Holds the views of activity_account_set: the avatar and nickname rows, the back button and
 * the delete-account button. Every field is non-null once bind returns.
 */
public final class ActivityAccountSetBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView destroyAccountTv;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout updateHeaderLayout;

  @NonNull
  public final LinearLayout updateNameLayout;

  /**
   * Private, so bind is the only way to get an instance and every field passed here has already
   * been checked.
   */
  private ActivityAccountSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView destroyAccountTv, @NonNull ImageView headerIv, @NonNull ImageView ivBack,
      @NonNull TextView nameTv, @NonNull LinearLayout updateHeaderLayout,
      @NonNull LinearLayout updateNameLayout) {
    this.rootView = rootView;
    this.destroyAccountTv = destroyAccountTv;
    this.headerIv = headerIv;
    this.ivBack = ivBack;
    this.nameTv = nameTv;
    this.updateHeaderLayout = updateHeaderLayout;
    this.updateNameLayout = updateNameLayout;
  }

  /**
   * Typed as LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_account_set, parent, false);
    if (attachToParent) {
      // addView keeps the layout params that inflate derived from the parent.
      parent.addView(root);
    }
    // bind does the id lookups whether or not the view was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A labelled block: each failed lookup breaks out to the throw below with id still naming it,
    // while success returns from inside.
    missingId: {
      // The lookup order decides which id is reported when several are missing.
      id = R.id.destroy_account_tv;
      TextView destroyAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (destroyAccountTv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.update_header_layout;
      LinearLayout updateHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateHeaderLayout == null) {
        break missingId;
      }

      id = R.id.update_name_layout;
      LinearLayout updateNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateNameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAccountSetBinding((LinearLayout) rootView, destroyAccountTv, headerIv,
          ivBack, nameTv, updateHeaderLayout, updateNameLayout);
    }
    // getResourceName gives the full name, such as com.briviza.ttwa:id/name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
