/*
 * Holds typed references to a LinearLayout root and the five views found under it, so callers use
 * fields instead of repeated id lookups. Both inflate overloads pass the new root to bind. bind
 * checks each child id in a fixed order and either builds the holder or throws on the first id it
 * cannot find, so a returned instance never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class ActivityLabelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEmptyView emptyContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final TextView tvTitle;

  private ActivityLabelListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView emptyContent, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // the parent, while leaving the attach step to addView below. If attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_label_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the throw below with id still set to that lookup. For example,
    // if emptyContent is found but iv_back is not, the message names iv_back, and recyclerView,
    // refreshView and tv_title are never looked up.
    missingId: {
      id = R.id.emptyContent;
      CustomEmptyView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityLabelListBinding((LinearLayout) rootView, emptyContent, ivBack,
          recyclerView, refreshView, tvTitle);
    }
    // getResourceName maps the int id back to its package:type/entry name, and throws if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
