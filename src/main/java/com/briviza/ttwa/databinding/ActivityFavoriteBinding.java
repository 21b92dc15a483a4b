/*
 * Binds the activity_favorite layout to typed fields. inflate inflates the layout and hands its
 * root to bind, which looks up the two text views and the back button and only then builds the
 * holder. Callers use inflate, or bind on a root they already inflated, and then read the fields
 * or getRoot. A missing child becomes a NullPointerException that names that view's resource, so
 * no half-filled holder is ever returned.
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
 * Holds the views of activity_favorite. The two text views and the back button are non-null once
 * bind returns.
 */
public final class ActivityFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectCwTv;

  @NonNull
  public final TextView collectPassageTv;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private, so every instance comes out of bind after all three lookups succeeded.
   */
  private ActivityFavoriteBinding(@NonNull LinearLayout rootView, @NonNull TextView collectCwTv,
      @NonNull TextView collectPassageTv, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.collectCwTv = collectCwTv;
    this.collectPassageTv = collectPassageTv;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. A given parent still shapes the root's layout params, and
    // attaching by hand below keeps the returned view the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.collect_cw_tv;
      TextView collectCwTv = ViewBindings.findChildViewById(rootView, id);
      if (collectCwTv == null) {
        break missingId;
      }

      id = R.id.collect_passage_tv;
      TextView collectPassageTv = ViewBindings.findChildViewById(rootView, id);
      if (collectPassageTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityFavoriteBinding((LinearLayout) rootView, collectCwTv, collectPassageTv,
          ivBack);
    }
    // Reached only through a break, so id names the first absent child. For example, with
    // collect_cw_tv present and collect_passage_tv absent, the message names collect_passage_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
