/*
 * Binds the loading view layout to a static icon, a Lottie animation view, a nested LinearLayout
 * container and a tip label. inflate creates the view tree and passes its root to bind, which
 * resolves the four children by ID and fails fast on the first one it cannot find. A caller
 * holding an existing root can call bind directly instead.
 */
package com.briviza.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.briviza.baselibrary.R;

public final class CustomLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final LottieAnimationView loadingAnimView;

  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final TextView loadingTvTip;

  private CustomLoadingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoadingIcon,
      @NonNull LottieAnimationView loadingAnimView, @NonNull LinearLayout loadingLl,
      @NonNull TextView loadingTvTip) {
    this.rootView = rootView;
    this.ivLoadingIcon = ivLoadingIcon;
    this.loadingAnimView = loadingAnimView;
    this.loadingLl = loadingLl;
    this.loadingTvTip = loadingTvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value returned is always the layout root and not the
    // parent, whatever attachToParent says.
    View root = inflater.inflate(R.layout.custom_loading_view, parent, false);
    if (attachToParent) {
      // parent is @Nullable but must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order icon, animation, container, tip; whichever check fails
    // first leaves its ID in id for the error message.
    missingId: {
      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_anim_view;
      LottieAnimationView loadingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimView == null) {
        break missingId;
      }

      id = R.id.loading_ll;
      // loading_ll is a separate LinearLayout found inside the root; it is distinct from rootView
      // even though both have the same type.
      LinearLayout loadingLl = ViewBindings.findChildViewById(rootView, id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_tv_tip;
      TextView loadingTvTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTvTip == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with a different root type throws
      // ClassCastException here instead of producing a binding.
      return new CustomLoadingViewBinding((LinearLayout) rootView, ivLoadingIcon, loadingAnimView,
          loadingLl, loadingTvTip);
    }
    // getResourceName resolves the ID against the root's resources to produce a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
