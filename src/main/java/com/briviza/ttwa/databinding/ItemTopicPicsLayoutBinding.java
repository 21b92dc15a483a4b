/*
 * Binds the item_topic_pics_layout tree, whose ShadowLayout root holds one RecyclerView. Both
 * inflate overloads end in bind, which finds that list by id or throws with its resource name. The
 * returned binding therefore always carries a non-null list.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.briviza.ttwa.R;

public final class ItemTopicPicsLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerPics;

  private ItemTopicPicsLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull RecyclerView itemRecyclerPics) {
    this.rootView = rootView;
    this.itemRecyclerPics = itemRecyclerPics;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicPicsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root keeps no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicPicsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_pics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicPicsLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_recycler_pics;
      // A null result means no view below the root has this id, and the break then reports
      // item_recycler_pics.
      RecyclerView itemRecyclerPics = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerPics == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ShadowLayout.
      return new ItemTopicPicsLayoutBinding((ShadowLayout) rootView, itemRecyclerPics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
