/*
 * Binds item_passage_list_layout, whose FrameLayout root is exposed twice, through getRoot and as
 * itemRootLayout, alongside one required TextView. bind searches only for the text view. The root
 * needs no search because it is the view passed in.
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

public final class ItemPassageListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemContentTv;

  @NonNull
  public final FrameLayout itemRootLayout;

  private ItemPassageListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemContentTv, @NonNull FrameLayout itemRootLayout) {
    this.rootView = rootView;
    this.itemContentTv = itemContentTv;
    this.itemRootLayout = itemRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_passage_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassageListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      TextView itemContentTv = ViewBindings.findChildViewById(rootView, R.id.item_content_tv);
      if (itemContentTv == null) {
        id = R.id.item_content_tv;
        break missingId;
      }

      // Taken from the root directly rather than found by ID, so it can never be the view reported
      // as missing. The only failure left for it is a ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout itemRootLayout = (FrameLayout) rootView;

      return new ItemPassageListLayoutBinding((FrameLayout) rootView, itemContentTv, itemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
