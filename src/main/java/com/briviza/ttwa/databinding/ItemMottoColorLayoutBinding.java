/*
 * Binds item_motto_color_layout, which has the same shape as the background item: a FrameLayout
 * root and one required RoundedImageView with ID item_bg_iv. bind resolves that view below the
 * root and stores it. If the ID is absent, the ID's resource name goes into a NullPointerException
 * instead.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemMottoColorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView itemBgIv;

  private ItemMottoColorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView itemBgIv) {
    this.rootView = rootView;
    this.itemBgIv = itemBgIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMottoColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The form without a parent: the root takes no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMottoColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_motto_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMottoColorLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Searches only among descendants of the root, so the root view itself cannot satisfy this
      // ID. A null result sends control to the throw after the block.
      RoundedImageView itemBgIv = ViewBindings.findChildViewById(rootView, R.id.item_bg_iv);
      if (itemBgIv == null) {
        id = R.id.item_bg_iv;
        break missingId;
      }

      // The cast happens only after the lookup succeeds, so a root of the wrong type shows up as a
      // ClassCastException rather than a missing-view error.
      return new ItemMottoColorLayoutBinding((FrameLayout) rootView, itemBgIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
