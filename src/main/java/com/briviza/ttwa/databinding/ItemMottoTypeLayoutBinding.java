/*
 * Binds item_motto_type_layout: a LinearLayout root with a category TextView and a nested
 * RecyclerView. bind finds the text view first, then the RecyclerView, and builds a binding only
 * if both exist. A missing one produces a NullPointerException carrying its resource name.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemMottoTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCategoryTv;

  /**
   * Returned exactly as found in the tree, so the caller must set an adapter and a layout manager
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView itemRecyclerLabel;

  private ItemMottoTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCategoryTv, @NonNull RecyclerView itemRecyclerLabel) {
    this.rootView = rootView;
    this.itemCategoryTv = itemCategoryTv;
    this.itemRecyclerLabel = itemRecyclerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMottoTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMottoTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater applies the parent's layout params to the root; the root is
    // added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_motto_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMottoTypeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      TextView itemCategoryTv = ViewBindings.findChildViewById(rootView, R.id.item_category_tv);
      if (itemCategoryTv == null) {
        id = R.id.item_category_tv;
        break missingId;
      }

      RecyclerView itemRecyclerLabel = ViewBindings.findChildViewById(rootView, R.id.item_recycler_label);
      if (itemRecyclerLabel == null) {
        id = R.id.item_recycler_label;
        break missingId;
      }

      return new ItemMottoTypeLayoutBinding((LinearLayout) rootView, itemCategoryTv,
          itemRecyclerLabel);
    }
    // For example, with item_category_tv present but item_recycler_label absent, the message reads
    // "Missing required view with ID: " followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
