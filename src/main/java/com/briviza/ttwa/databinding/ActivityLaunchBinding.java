/*
 * Wraps a LinearLayout root and three views found under it in one object with final, non-null
 * fields. Callers either inflate a fresh tree or bind an existing one. Both paths end in bind,
 * which fails with NullPointerException naming the first missing id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ImageView splashHolder;

  private ActivityLaunchBinding(@NonNull LinearLayout rootView, @NonNull TextView skipTv,
      @NonNull FrameLayout splashContainer, @NonNull ImageView splashHolder) {
    this.rootView = rootView;
    this.skipTv = skipTv;
    this.splashContainer = splashContainer;
    this.splashHolder = splashHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and the inflater builds no LayoutParams for
    // it from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the order skip_tv, splash_container, splash_holder. The first null breaks
    // here to the throw, so only one missing id is ever reported even if several are absent.
    missingId: {
      id = R.id.skip_tv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.splash_holder;
      ImageView splashHolder = ViewBindings.findChildViewById(rootView, id);
      if (splashHolder == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The cast still throws
      // ClassCastException if the root is some other view type.
      return new ActivityLaunchBinding((LinearLayout) rootView, skipTv, splashContainer,
          splashHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
