/*
 * Holds typed references to the six child views of the activity_quotation layout under a
 * FrameLayout root. The children are a CustomEmptyView, three ImageViews, a RecyclerView and a
 * SwipeRefreshLayout. Calls flow from either inflate overload into bind, which is also usable on
 * an existing view tree. bind checks each view against null before creating the object, so a built
 * instance always has all six fields set.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class ActivityQuotationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomEmptyView emptyContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final ImageView quotationBgIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * Reached only from bind; the arguments are already checked, and the final fields are never
   * reassigned.
   */
  private ActivityQuotationBinding(@NonNull FrameLayout rootView,
      @NonNull CustomEmptyView emptyContent, @NonNull ImageView ivBack, @NonNull ImageView ivType,
      @NonNull ImageView quotationBgIv, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.ivBack = ivBack;
    this.ivType = ivType;
    this.quotationBgIv = quotationBgIv;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root, and the parent, if any, only supplies
    // layout params. Attaching happens afterwards so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_quotation, parent, false);
    // A true flag with a null parent fails at addView, because parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuotationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The six lookups run top to bottom, and the first null breaks out of the block. Example: if
      // iv_type and refreshView are both missing, the search stops at iv_type. The error names
      // only iv_type, and refreshView is never searched.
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

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.quotation_bg_iv;
      ImageView quotationBgIv = ViewBindings.findChildViewById(rootView, id);
      if (quotationBgIv == null) {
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

      // The cast requires the layout's top view to be a FrameLayout; another type throws
      // ClassCastException here.
      return new ActivityQuotationBinding((FrameLayout) rootView, emptyContent, ivBack, ivType,
          quotationBgIv, recyclerView, refreshView);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into a name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
