/*
 * Binds the item_pop_share_photo_layout tree, a FrameLayout with a delete ImageView and a photo
 * ImageView, to typed fields. Inflation ends in bind, which checks both IDs and throws naming the
 * first absent one. Otherwise it passes both views and the root to the private constructor.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemPopSharePhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView popDeleteIv;

  @NonNull
  public final ImageView popPhotoIv;

  /**
   * Same object as rootView, set from the root in bind.
   */
  @NonNull
  public final FrameLayout popRootLayout;

  private ItemPopSharePhotoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView popDeleteIv, @NonNull ImageView popPhotoIv,
      @NonNull FrameLayout popRootLayout) {
    this.rootView = rootView;
    this.popDeleteIv = popDeleteIv;
    this.popPhotoIv = popPhotoIv;
    this.popRootLayout = popRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopSharePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopSharePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, addView adds the root to parent as its last
    // child.
    View root = inflater.inflate(R.layout.item_pop_share_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopSharePhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The delete view is checked first, so when both ImageViews are absent the message names
      // pop_delete_iv.
      id = R.id.pop_delete_iv;
      ImageView popDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (popDeleteIv == null) {
        break missingId;
      }

      id = R.id.pop_photo_iv;
      ImageView popPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (popPhotoIv == null) {
        break missingId;
      }

      // Both this cast and the one in the constructor call act on the same root; either throws
      // ClassCastException for a root that is not a FrameLayout.
      FrameLayout popRootLayout = (FrameLayout) rootView;

      return new ItemPopSharePhotoLayoutBinding((FrameLayout) rootView, popDeleteIv, popPhotoIv,
          popRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
