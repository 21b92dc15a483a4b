/*
 * Binds the login include layout, whose only required child is the image view wx_login_iv. inflate
 * builds the view tree and hands its root to bind, which looks that child up by ID and throws if
 * it is absent.
 */
package com.briviza.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.baselibrary.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.include_custom_login_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.wx_login_iv when the block is exited early.
    missingId: {
      id = R.id.wx_login_iv;
      ImageView wxLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginIv == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout for this cast to succeed.
      return new IncludeCustomLoginLayoutBinding((LinearLayout) rootView, wxLoginIv);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
