/*
 * Binds item_motto_bg_layout, a FrameLayout root with one required RoundedImageView, itemBgIv. The
 * inflate overloads build the view tree, and bind resolves the image once, throwing with the
 * view's resource name if the layout does not contain it.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemMottoBgLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView itemBgIv;

  /**
   * Private, so a binding can only be obtained through inflate or bind, which make sure both
   * arguments are present.
   */
  private ItemMottoBgLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView itemBgIv) {
    this.rootView = rootView;
    this.itemBgIv = itemBgIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMottoBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMottoBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. addView attaches the root when asked,
    // and the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_motto_bg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMottoBgLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      RoundedImageView itemBgIv = ViewBindings.findChildViewById(rootView, R.id.item_bg_iv);
      if (itemBgIv == null) {
        id = R.id.item_bg_iv;
        break missingId;
      }

      // Throws ClassCastException if the given view is not a FrameLayout.
      return new ItemMottoBgLayoutBinding((FrameLayout) rootView, itemBgIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
