/*
 * Binds the bottom list layout to its cancel label, title label and a VerticalRecyclerView from
 * the XPopup widget library. Both inflate overloads delegate to bind, which resolves the three
 * children by ID in order and throws on the first one that is absent. The result exposes those
 * views as final fields next to the LinearLayout root.
 */
package com.briviza.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.briviza.baselibrary.R;

public final class CustomBottomListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final VerticalRecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private CustomBottomListLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull VerticalRecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBottomListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBottomListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given; the parent only supplies
    // layout params, and adding happens in the next step.
    View root = inflater.inflate(R.layout.custom_bottom_list_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBottomListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always names the last lookup attempted. For example, if tv_title is absent, the cancel
    // and list lookups succeed, id is set to R.id.tv_title, and the break carries that value to
    // the exception below.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      VerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new CustomBottomListLayoutBinding((LinearLayout) rootView, cancelTv, recyclerView,
          tvTitle);
    }
    // Only reached through a break, so the name reported is the first required view that was
    // missing, never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
