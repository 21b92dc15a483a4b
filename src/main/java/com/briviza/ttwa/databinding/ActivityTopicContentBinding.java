/*
 * Binds the topic content layout's views to typed final fields so callers reach them without
 * repeated lookups. The inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind finds each of the five required children by id and constructs the binding
 * only when all are present; otherwise it throws, naming the first missing id.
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

public final class ActivityTopicContentBinding implements ViewBinding {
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
  public final TextView titleTv;

  private ActivityTopicContentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView emptyContent, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the root
    // detached. The add below happens only on request, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_topic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id. Lookups run
    // in a fixed order, so if emptyContent and titleTv are both absent, only emptyContent is
    // reported.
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

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ActivityTopicContentBinding((LinearLayout) rootView, emptyContent, ivBack,
          recyclerView, refreshView, titleTv);
    }
    // getResourceName yields the id in package:type/entry form, so the message names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
