/*
 * Binds the item_passage_type_layout tree, a FrameLayout root with one TextView, to typed fields.
 * Inflation always ends in bind. bind checks for the TextView by ID and throws with its resource
 * name if it is absent; otherwise it builds the holder through the private constructor.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemPassageTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemRootLayout;

  @NonNull
  public final TextView itemTypeTv;

  private ItemPassageTypeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemRootLayout, @NonNull TextView itemTypeTv) {
    this.rootView = rootView;
    this.itemRootLayout = itemRootLayout;
    this.itemTypeTv = itemTypeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassageTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassageTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_passage_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassageTypeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when the TextView exists. The same object also fills
      // itemRootLayout.
      FrameLayout itemRootLayout = (FrameLayout) rootView;

      id = R.id.item_type_tv;
      TextView itemTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeTv == null) {
        break missingId;
      }

      return new ItemPassageTypeLayoutBinding((FrameLayout) rootView, itemRootLayout, itemTypeTv);
    }
    // Reached only through the single break, so id still holds item_type_tv and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
