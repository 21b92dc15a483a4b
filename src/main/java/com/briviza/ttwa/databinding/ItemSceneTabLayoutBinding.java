/*
 * Binds the item_scene_tab_layout tree, whose root is itself a TextView exposed as tvTabName, so
 * bind needs no ID lookups. It rejects a null root, casts it, and stores that one TextView in both
 * fields.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briviza.ttwa.R;

public final class ItemSceneTabLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTabName;

  private ItemSceneTabLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scene_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneTabLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, hence this explicit check with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other view class.
    TextView tvTabName = (TextView) rootView;

    return new ItemSceneTabLayoutBinding((TextView) rootView, tvTabName);
  }
}
