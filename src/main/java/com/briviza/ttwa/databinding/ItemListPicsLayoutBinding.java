/*
 * Wraps the inflated item_list_pics_layout, whose root is a LinearLayout, and keeps a direct
 * reference to its single required child, a RecyclerView. Both inflate overloads lead to bind,
 * which looks the child up once and throws at once if it is absent, so callers read
 * itemRecyclerPics as a field instead of searching the view tree each time.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemListPicsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerPics;

  private ItemListPicsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemRecyclerPics) {
    this.rootView = rootView;
    this.itemRecyclerPics = itemRecyclerPics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPicsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPicsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. The attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_pics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPicsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      RecyclerView itemRecyclerPics = ViewBindings.findChildViewById(rootView, R.id.item_recycler_pics);
      if (itemRecyclerPics == null) {
        id = R.id.item_recycler_pics;
        break missingId;
      }

      return new ItemListPicsLayoutBinding((LinearLayout) rootView, itemRecyclerPics);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
