/*
 * Binds the pop_login_layout view tree, a LinearLayout root holding two TextViews, three
 * FrameLayouts and a CheckBox, to typed fields. Either inflate overload builds the tree and sends
 * its root to bind, which looks up all six children in a fixed order and builds the binding only
 * if every one is found. Fields never change after construction.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class PopLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final FrameLayout aliLoginLayout;

  @NonNull
  public final FrameLayout codeLoginLayout;

  @NonNull
  public final CheckBox loginCb;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final FrameLayout wxLoginLayout;

  private PopLoginLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementTv,
      @NonNull FrameLayout aliLoginLayout, @NonNull FrameLayout codeLoginLayout,
      @NonNull CheckBox loginCb, @NonNull TextView privacyTv,
      @NonNull FrameLayout wxLoginLayout) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.aliLoginLayout = aliLoginLayout;
    this.codeLoginLayout = codeLoginLayout;
    this.loginCb = loginCb;
    this.privacyTv = privacyTv;
    this.wxLoginLayout = wxLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated root, the view bind expects; passing parent
    // still gives it that parent's layout params.
    View root = inflater.inflate(R.layout.pop_login_layout, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoginLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its ID, which is reported below.
    int id;
    // Lookups follow field order, and id is updated before each one, so whichever child is missing
    // first is the one reported. For example, if the first three are found and login_cb is absent,
    // id is R.id.login_cb at the break and privacy_tv and wx_login_layout are never looked up.
    missingId: {
      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.ali_login_layout;
      FrameLayout aliLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliLoginLayout == null) {
        break missingId;
      }

      id = R.id.code_login_layout;
      FrameLayout codeLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginLayout == null) {
        break missingId;
      }

      id = R.id.login_cb;
      CheckBox loginCb = ViewBindings.findChildViewById(rootView, id);
      if (loginCb == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.wx_login_layout;
      FrameLayout wxLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is why every field can be
      // marked NonNull.
      return new PopLoginLayoutBinding((LinearLayout) rootView, agreementTv, aliLoginLayout,
          codeLoginLayout, loginCb, privacyTv, wxLoginLayout);
    }
    // The package:type/entry name from getResourceName puts the missing ID's name in the message
    // instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
