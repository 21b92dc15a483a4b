/*
 * Wraps the item_topic_text_layout tree, exposing only its ShadowLayout root. bind looks up no
 * children, so it succeeds for any non-null ShadowLayout root.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.briviza.ttwa.R;

public final class ItemTopicTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  private ItemTopicTextLayoutBinding(@NonNull ShadowLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicTextLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check, and it gives a null root a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ShadowLayout.
    return new ItemTopicTextLayoutBinding((ShadowLayout) rootView);
  }
}
