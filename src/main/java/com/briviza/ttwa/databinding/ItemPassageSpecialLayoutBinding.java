/*
 * Wraps the item_passage_special_layout view tree, a FrameLayout holding a RoundedImageView and a
 * TextView, in typed fields so callers skip repeated ID lookups. Both inflate overloads end in
 * bind. bind finds each required child and fails on the first absent one; otherwise it builds the
 * holder through the private constructor.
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

public final class ItemPassageSpecialLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView itemBgIv;

  @NonNull
  public final TextView itemContentTv;

  @NonNull
  public final FrameLayout itemRootLayout;

  private ItemPassageSpecialLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView itemBgIv, @NonNull TextView itemContentTv,
      @NonNull FrameLayout itemRootLayout) {
    this.rootView = rootView;
    this.itemBgIv = itemBgIv;
    this.itemContentTv = itemContentTv;
    this.itemRootLayout = itemRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassageSpecialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassageSpecialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params to the root
    // without attaching it. Attachment is done by hand below, and a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_passage_special_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassageSpecialLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the first view that was not
      // found.
      id = R.id.item_bg_iv;
      RoundedImageView itemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (itemBgIv == null) {
        break missingId;
      }

      id = R.id.item_content_tv;
      TextView itemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTv == null) {
        break missingId;
      }

      // itemRootLayout is the root itself, so both fields hold the same FrameLayout.
      FrameLayout itemRootLayout = (FrameLayout) rootView;

      return new ItemPassageSpecialLayoutBinding((FrameLayout) rootView, itemBgIv, itemContentTv,
          itemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
