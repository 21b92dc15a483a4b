/*
 * Binds item_ai_ans_wait_layout, a FrameLayout root holding one required LottieAnimationView. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up the animation
 * view and throws if it is absent, so a returned binding never has a null field.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.briviza.ttwa.R;

public final class ItemAiAnsWaitLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library; the view with ID loading_anim_view must
   * have that type for the assignment in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView loadingAnimView;

  private ItemAiAnsWaitLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView loadingAnimView) {
    this.rootView = rootView;
    this.loadingAnimView = loadingAnimView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAnsWaitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAnsWaitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent only supplies layout params until
    // the root is attached below.
    View root = inflater.inflate(R.layout.item_ai_ans_wait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAnsWaitLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.loading_anim_view;
      LottieAnimationView loadingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimView == null) {
        break missingId;
      }

      return new ItemAiAnsWaitLayoutBinding((FrameLayout) rootView, loadingAnimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
