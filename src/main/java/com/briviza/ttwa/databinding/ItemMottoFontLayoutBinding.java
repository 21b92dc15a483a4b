/*
 * Binds item_motto_font_layout: a FrameLayout root with a RoundedImageView, an ImageView and a
 * ProgressBar, all required. bind looks them up in that order and returns a binding only when all
 * three are found. Otherwise it throws naming the first missing ID, and no later view is searched
 * once one lookup fails. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemMottoFontLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView itemBgIv;

  @NonNull
  public final ImageView itemDownloadIv;

  /**
   * The ProgressBar is held directly, so its progress or visibility can be set without another
   * search of the tree.
   */
  @NonNull
  public final ProgressBar itemDownloadProgress;

  private ItemMottoFontLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView itemBgIv, @NonNull ImageView itemDownloadIv,
      @NonNull ProgressBar itemDownloadProgress) {
    this.rootView = rootView;
    this.itemBgIv = itemBgIv;
    this.itemDownloadIv = itemDownloadIv;
    this.itemDownloadProgress = itemDownloadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMottoFontLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMottoFontLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_motto_font_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMottoFontLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // For example, if item_bg_iv is found but item_download_iv is not, id becomes that ID, the
    // block is left, and item_download_progress is never looked up.
    missingId: {
      RoundedImageView itemBgIv = ViewBindings.findChildViewById(rootView, R.id.item_bg_iv);
      if (itemBgIv == null) {
        id = R.id.item_bg_iv;
        break missingId;
      }

      ImageView itemDownloadIv = ViewBindings.findChildViewById(rootView, R.id.item_download_iv);
      if (itemDownloadIv == null) {
        id = R.id.item_download_iv;
        break missingId;
      }

      ProgressBar itemDownloadProgress = ViewBindings.findChildViewById(rootView, R.id.item_download_progress);
      if (itemDownloadProgress == null) {
        id = R.id.item_download_progress;
        break missingId;
      }

      // The root is cast last, after all lookups succeed, so a wrong root type shows up as a
      // ClassCastException only for layouts whose three children are all present.
      return new ItemMottoFontLayoutBinding((FrameLayout) rootView, itemBgIv, itemDownloadIv,
          itemDownloadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
