/*
 * Binds a loading view layout made of an icon image, a Lottie animation view, an inner
 * LinearLayout and a tip text. inflate turns the layout resource into views and passes the root to
 * bind. bind resolves all four children by id before constructing the binding and throws, naming
 * the first absent one. loadingLl is looked up by id like the others and is held separately from
 * the root.
 */
package com.briviza.ttwa.databinding;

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
import com.briviza.ttwa.R;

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

  private CustomLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadingIcon, @NonNull LottieAnimationView loadingAnimView,
      @NonNull LinearLayout loadingLl, @NonNull TextView loadingTvTip) {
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
    // Inflating with parent but without attaching lets the root take the parent's layout params;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoadingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order (icon, animation, container, tip) sets which id is named when several are
    // absent.
    missingId: {
      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_anim_view;
      // A view with this id that is not a LottieAnimationView fails the assignment with
      // ClassCastException, not the missing-view error.
      LottieAnimationView loadingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimView == null) {
        break missingId;
      }

      id = R.id.loading_ll;
      LinearLayout loadingLl = ViewBindings.findChildViewById(rootView, id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_tv_tip;
      TextView loadingTvTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTvTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new CustomLoadingViewBinding((LinearLayout) rootView, ivLoadingIcon, loadingAnimView,
          loadingLl, loadingTvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
