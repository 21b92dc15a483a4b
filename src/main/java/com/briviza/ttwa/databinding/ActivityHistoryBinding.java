/*
 * Binds the activity_history layout, holding its empty-history view, back button and history list.
 * inflate inflates the layout, optionally attaches it, and always hands the root to bind. bind
 * resolves the three children in order and builds the holder through the private constructor only
 * when none is missing. A missing child becomes a NullPointerException that names its resource, so
 * callers can rely on every field being set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

/**
 * Holds the views of activity_history. All three child references are non-null once bind
 * returns.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEmptyView emptyHistory;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerHistory;

  /**
   * Private so that only bind, after all lookups succeeded, can create a holder.
   */
  private ActivityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView emptyHistory, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerHistory) {
    this.rootView = rootView;
    this.emptyHistory = emptyHistory;
    this.ivBack = ivBack;
    this.recyclerHistory = recyclerHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the layout's own root, since inflation never attached it to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order sets the error: with emptyHistory and recyclerHistory both absent,
      // emptyHistory is reported.
      id = R.id.emptyHistory;
      CustomEmptyView emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      // Throws ClassCastException if activity_history's root is not a LinearLayout.
      return new ActivityHistoryBinding((LinearLayout) rootView, emptyHistory, ivBack,
          recyclerHistory);
    }
    // Runs only after a break; id is then the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
