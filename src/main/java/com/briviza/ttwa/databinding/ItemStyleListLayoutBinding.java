/*
 * Gives typed access to the cover image, item frame and tip label of the item_style_list_layout
 * tree. The inflate methods build the tree and pass it to bind, which looks up each child by id
 * and throws with the missing resource name, so a constructed binding holds every view.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemStyleListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView coverIv;

  /**
   * Not found by id: bind stores the root itself here, so this field and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final TextView vipTipTv;

  private ItemStyleListLayoutBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView coverIv,
      @NonNull FrameLayout itemLayout, @NonNull TextView vipTipTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.itemLayout = itemLayout;
    this.vipTipTv = vipTipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStyleListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_style_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyleListLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cover_iv;
      RoundedImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken directly. A root that
      // is not a FrameLayout makes this cast throw ClassCastException.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.vip_tip_tv;
      TextView vipTipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTipTv == null) {
        break missingId;
      }

      return new ItemStyleListLayoutBinding((FrameLayout) rootView, coverIv, itemLayout, vipTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
