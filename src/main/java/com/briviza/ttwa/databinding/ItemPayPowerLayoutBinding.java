/*
 * Binds the item_pay_power_layout tree, a FrameLayout root with two dividers, a RoundedImageView
 * and two TextViews, to typed fields. Inflation ends in bind, which checks five IDs in turn and
 * reports the first absent one by resource name. Otherwise it builds the holder through the
 * private constructor. No public field refers to the root, which is reached only through getRoot.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemPayPowerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemDividerBottom;

  /**
   * Typed as plain View, so the view with this ID may be of any class.
   */
  @NonNull
  public final View itemDividerEnd;

  @NonNull
  public final RoundedImageView itemHeaderIv;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final TextView itemNameTv;

  private ItemPayPowerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemDividerBottom, @NonNull View itemDividerEnd,
      @NonNull RoundedImageView itemHeaderIv, @NonNull TextView itemIntroTv,
      @NonNull TextView itemNameTv) {
    this.rootView = rootView;
    this.itemDividerBottom = itemDividerBottom;
    this.itemDividerEnd = itemDividerEnd;
    this.itemHeaderIv = itemHeaderIv;
    this.itemIntroTv = itemIntroTv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayPowerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayPowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; the inflater then cannot apply any parent
    // layout params to the root.
    View root = inflater.inflate(R.layout.item_pay_power_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayPowerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five checks run in a fixed order. With item_header_iv missing, the two dividers are
      // found first; the break then leaves id at item_header_iv, and the intro and name checks are
      // skipped.
      id = R.id.item_divider_bottom;
      ImageView itemDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerBottom == null) {
        break missingId;
      }

      id = R.id.item_divider_end;
      View itemDividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerEnd == null) {
        break missingId;
      }

      id = R.id.item_header_iv;
      RoundedImageView itemHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderIv == null) {
        break missingId;
      }

      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after every child is found, so a missing child is reported
      // before a wrong root type would be.
      return new ItemPayPowerLayoutBinding((FrameLayout) rootView, itemDividerBottom, itemDividerEnd,
          itemHeaderIv, itemIntroTv, itemNameTv);
    }
    // getResourceName yields the name in package:type/entry form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
