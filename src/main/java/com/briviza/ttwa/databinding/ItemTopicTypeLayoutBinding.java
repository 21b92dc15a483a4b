/*
 * Binds the item_topic_type_layout tree: a FrameLayout root holding a rounded cover image and four
 * text labels. bind resolves the five children by id in a fixed order. It either builds the
 * binding with all of them or throws, naming the first one missing.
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

public final class ItemTopicTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemCountdownTv;

  @NonNull
  public final RoundedImageView itemCoverIv;

  @NonNull
  public final TextView itemDateTv;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView itemWeekTv;

  private ItemTopicTypeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemCountdownTv, @NonNull RoundedImageView itemCoverIv,
      @NonNull TextView itemDateTv, @NonNull TextView itemNameTv, @NonNull TextView itemWeekTv) {
    this.rootView = rootView;
    this.itemCountdownTv = itemCountdownTv;
    this.itemCoverIv = itemCoverIv;
    this.itemDateTv = itemDateTv;
    this.itemNameTv = itemNameTv;
    this.itemWeekTv = itemWeekTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root without attaching it. A true attachToParent
    // adds the view below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicTypeLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run countdown, cover, date, name, week. A tree missing only date and week reports
      // item_date_tv, since the block breaks at the first null.
      id = R.id.item_countdown_tv;
      TextView itemCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCountdownTv == null) {
        break missingId;
      }

      id = R.id.item_cover_iv;
      RoundedImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
        break missingId;
      }

      id = R.id.item_date_tv;
      TextView itemDateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDateTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.item_week_tv;
      // Last lookup, so item_week_tv is named only when the other four views exist.
      TextView itemWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWeekTv == null) {
        break missingId;
      }

      // All five views are non-null here. The root cast throws ClassCastException unless it is a
      // FrameLayout.
      return new ItemTopicTypeLayoutBinding((FrameLayout) rootView, itemCountdownTv, itemCoverIv,
          itemDateTv, itemNameTv, itemWeekTv);
    }
    // id still holds the lookup that failed, which is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
