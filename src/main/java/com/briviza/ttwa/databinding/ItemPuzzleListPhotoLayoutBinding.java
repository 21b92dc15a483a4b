/*
 * Binds the item_puzzle_list_photo_layout tree, whose LinearLayout root is the only view it holds;
 * no child is looked up by ID. Inflation ends in bind, which checks the root for null and casts
 * it.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briviza.ttwa.R;

public final class ItemPuzzleListPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPuzzleListPhotoLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleListPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleListPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, in which case parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_puzzle_list_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleListPhotoLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemPuzzleListPhotoLayoutBinding((LinearLayout) rootView);
  }
}
