/*
 * Binds the item_scene_list_layout tree, a LinearLayout with a RoundedImageView cover and a
 * TextView topic, to typed fields. Inflation ends in bind, which checks both IDs, throws naming
 * the first absent one, and otherwise builds the holder.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemSceneListLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView itemCoverIv;

  @NonNull
  public final TextView itemTopicTv;

  private ItemSceneListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemCoverIv, @NonNull TextView itemTopicTv) {
    this.rootView = rootView;
    this.itemCoverIv = itemCoverIv;
    this.itemTopicTv = itemTopicTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root joins parent only through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_scene_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is checked before the topic, so a layout lacking both is reported as missing
      // item_cover_iv.
      id = R.id.item_cover_iv;
      RoundedImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
        break missingId;
      }

      id = R.id.item_topic_tv;
      TextView itemTopicTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after both children
      // are found.
      return new ItemSceneListLayoutBinding((LinearLayout) rootView, itemCoverIv, itemTopicTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
