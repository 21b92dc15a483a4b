/*
 * Binds the item_pics_list_layout tree, whose root is a SquareLayout, and holds its one ImageView.
 * Inflation ends in bind, which throws with the resource name if pics_item_iv is absent and
 * otherwise builds the holder.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.SquareLayout;

public final class ItemPicsListLayoutBinding implements ViewBinding {
  /**
   * Typed as SquareLayout so getRoot returns that class without a cast by the caller.
   */
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView picsItemIv;

  private ItemPicsListLayoutBinding(@NonNull SquareLayout rootView, @NonNull ImageView picsItemIv) {
    this.rootView = rootView;
    this.picsItemIv = picsItemIv;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pics_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicsListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one ID is checked, so the message after the block can only name pics_item_iv.
      id = R.id.pics_item_iv;
      ImageView picsItemIv = ViewBindings.findChildViewById(rootView, id);
      if (picsItemIv == null) {
        break missingId;
      }

      // A root that is not a SquareLayout throws ClassCastException here, after the image check
      // passes.
      return new ItemPicsListLayoutBinding((SquareLayout) rootView, picsItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
