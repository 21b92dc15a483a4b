/*
 * Binds the item_topic_video_layout tree: a ShadowLayout root holding a rounded cover image and a
 * FrameLayout container. bind fetches both by id, cover first, and builds the binding only when
 * both exist. Otherwise it throws with the first missing resource name.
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

import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemTopicVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final RoundedImageView itemCoverIv;

  @NonNull
  public final FrameLayout itemVideoLayout;

  private ItemTopicVideoLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull RoundedImageView itemCoverIv, @NonNull FrameLayout itemVideoLayout) {
    this.rootView = rootView;
    this.itemCoverIv = itemCoverIv;
    this.itemVideoLayout = itemVideoLayout;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The manual addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicVideoLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_cover_iv;
      RoundedImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
        break missingId;
      }

      id = R.id.item_video_layout;
      // Requires a FrameLayout under this id. A different view type fails with ClassCastException
      // rather than the missing-view exception.
      FrameLayout itemVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoLayout == null) {
        break missingId;
      }

      // The root must be a ShadowLayout or this cast throws.
      return new ItemTopicVideoLayoutBinding((ShadowLayout) rootView, itemCoverIv, itemVideoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
