/*
 * Binds the item_pay_meal_layout tree, a LinearLayout with three TextViews, to typed fields.
 * Inflation feeds bind, which looks up the description, name and price views in that order and
 * stops at the first absent one. Otherwise it hands all three, with the root, to the private
 * constructor.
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

import com.briviza.ttwa.R;

public final class ItemPayMealLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDesTv;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView itemPriceTv;

  @NonNull
  public final LinearLayout itemRootLayout;

  private ItemPayMealLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDesTv,
      @NonNull TextView itemNameTv, @NonNull TextView itemPriceTv,
      @NonNull LinearLayout itemRootLayout) {
    this.rootView = rootView;
    this.itemDesTv = itemDesTv;
    this.itemNameTv = itemNameTv;
    this.itemPriceTv = itemPriceTv;
    this.itemRootLayout = itemRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayMealLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayMealLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pay_meal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayMealLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported. If both item_des_tv and item_price_tv were
      // absent, the break after this first check leaves id at item_des_tv, and the price check
      // never runs.
      id = R.id.item_des_tv;
      TextView itemDesTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDesTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.item_price_tv;
      TextView itemPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceTv == null) {
        break missingId;
      }

      // itemRootLayout and rootView end up as one LinearLayout; a root of another type throws
      // ClassCastException.
      LinearLayout itemRootLayout = (LinearLayout) rootView;

      return new ItemPayMealLayoutBinding((LinearLayout) rootView, itemDesTv, itemNameTv,
          itemPriceTv, itemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
