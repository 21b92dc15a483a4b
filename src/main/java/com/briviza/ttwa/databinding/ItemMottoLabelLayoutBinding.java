/*
 * Binds item_motto_label_layout, a FrameLayout root holding a content TextView and an ImageView
 * stored as itemVipIv. Inflation passes the new root to bind, which resolves the text view and
 * then the image view. It either throws with the first missing ID's resource name or returns a
 * binding with both views set.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemMottoLabelLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemContentTv;

  @NonNull
  public final ImageView itemVipIv;

  private ItemMottoLabelLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemContentTv, @NonNull ImageView itemVipIv) {
    this.rootView = rootView;
    this.itemContentTv = itemContentTv;
    this.itemVipIv = itemVipIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMottoLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMottoLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, addView adds the root after
    // the parent's existing children, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_motto_label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMottoLabelLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      TextView itemContentTv = ViewBindings.findChildViewById(rootView, R.id.item_content_tv);
      if (itemContentTv == null) {
        id = R.id.item_content_tv;
        break missingId;
      }

      ImageView itemVipIv = ViewBindings.findChildViewById(rootView, R.id.item_vip_iv);
      if (itemVipIv == null) {
        id = R.id.item_vip_iv;
        break missingId;
      }

      // Reached only when both lookups succeed.
      return new ItemMottoLabelLayoutBinding((FrameLayout) rootView, itemContentTv, itemVipIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
