/*
 * Binds the activity_passage layout, which holds two empty-state views, two RecyclerViews, a
 * SwipeRefreshLayout and a back image, to non-null fields. inflate produces the tree and hands its
 * root to bind. bind checks six ids in a fixed order and either builds the holder or throws,
 * naming the first missing id. The paired fields are bound from distinct ids, so each empty view
 * and each list can be driven on its own.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class ActivityPassageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from emptyContent, an id distinct from emptyPage; both must be CustomEmptyView instances
   * in the XML.
   */
  @NonNull
  public final CustomEmptyView emptyContent;

  @NonNull
  public final CustomEmptyView emptyPage;

  @NonNull
  public final ImageView ivBack;

  /**
   * recyclerContent and recyclerType are two separate RecyclerViews from recycler_content and
   * recycler_type; the binding sets up no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView recyclerContent;

  @NonNull
  public final RecyclerView recyclerType;

  /**
   * Bound from R.id.refreshView, the same id constant used by other layouts; lookup is scoped to
   * this root, so there is no clash.
   */
  @NonNull
  public final SwipeRefreshLayout refreshView;

  private ActivityPassageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView emptyContent, @NonNull CustomEmptyView emptyPage,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerContent,
      @NonNull RecyclerView recyclerType, @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyPage = emptyPage;
    this.ivBack = ivBack;
    this.recyclerContent = recyclerContent;
    this.recyclerType = recyclerType;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params; the caller must attach it, for example
    // by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; when attachToParent is
    // true, addView below attaches it instead.
    View root = inflater.inflate(R.layout.activity_passage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // The order here decides the reported id: with both emptyContent and recycler_type absent,
      // the message names emptyContent.
      id = R.id.emptyContent;
      CustomEmptyView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.emptyPage;
      CustomEmptyView emptyPage = ViewBindings.findChildViewById(rootView, id);
      if (emptyPage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_content;
      RecyclerView recyclerContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContent == null) {
        break missingId;
      }

      id = R.id.recycler_type;
      RecyclerView recyclerType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerType == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // Constructed only after all six lookups return views; the cast expects a LinearLayout root.
      return new ActivityPassageBinding((LinearLayout) rootView, emptyContent, emptyPage, ivBack,
          recyclerContent, recyclerType, refreshView);
    }
    // Converts the failed id into its resource name for the exception text, for example one ending
    // in id/recycler_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
