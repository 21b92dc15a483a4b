/*
 * Binds the activity_setting layout: a LinearLayout root holding three TextViews and an ImageView.
 * inflate creates the views without attaching them first, adds them to a parent when asked, and
 * passes the root to bind. bind checks the four ids in order and builds the object only when each
 * is found. As a result, no field of an instance is ever null.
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

import com.briviza.ttwa.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView privacyTv;

  /**
   * Private, so bind is the only caller, and it passes only views that have passed its null
   * checks.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutTv,
      @NonNull TextView agreementTv, @NonNull ImageView ivBack, @NonNull TextView privacyTv) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.agreementTv = agreementTv;
    this.ivBack = ivBack;
    this.privacyTv = privacyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the inflated root that bind needs, and the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag with a null parent fails at addView, since parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups go about_tv, agreement_tv, iv_back, then privacy_tv, and the first null stops
      // them. Example: if agreement_tv and privacy_tv are both missing, only agreement_tv is
      // reported.
      id = R.id.about_tv;
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, aboutTv, agreementTv, ivBack,
          privacyTv);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
