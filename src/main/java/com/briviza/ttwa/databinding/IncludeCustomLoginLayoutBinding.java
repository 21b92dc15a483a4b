/*
 * Binds include_custom_login_layout, whose LinearLayout root holds one required ImageView,
 * wxLoginIv. Inflation through either overload ends in bind, which fails at once with the view's
 * resource name instead of returning a binding with a null field.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class IncludeCustomLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wxLoginIv;

  private IncludeCustomLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wxLoginIv) {
    this.rootView = rootView;
    this.wxLoginIv = wxLoginIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_custom_login_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomLoginLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With one lookup, any break means wx_login_iv was not found under the root.
    missingId: {
      id = R.id.wx_login_iv;
      ImageView wxLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginIv == null) {
        break missingId;
      }

      return new IncludeCustomLoginLayoutBinding((LinearLayout) rootView, wxLoginIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
