/*
 * Binds the item_topic_child_layout tree: a LinearLayout root with a rounded cover image and two
 * text labels. Callers go through inflate, or call bind on an existing tree. bind checks the three
 * ids in a fixed order and either returns a fully populated binding or throws.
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

public final class ItemTopicChildLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView itemCoverIv;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final TextView itemTopicTv;

  private ItemTopicChildLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemCoverIv, @NonNull TextView itemIntroTv,
      @NonNull TextView itemTopicTv) {
    this.rootView = rootView;
    this.itemCoverIv = itemCoverIv;
    this.itemIntroTv = itemIntroTv;
    this.itemTopicTv = itemTopicTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicChildLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run cover, intro, topic, and the first null leaves the block. A tree missing both
      // intro and topic therefore reports only item_intro_tv.
      id = R.id.item_cover_iv;
      RoundedImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
        break missingId;
      }

      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      id = R.id.item_topic_tv;
      TextView itemTopicTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTopicTv == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemTopicChildLayoutBinding((LinearLayout) rootView, itemCoverIv, itemIntroTv,
          itemTopicTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
