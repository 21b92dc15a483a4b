/*
 * Collects the nine views under a LinearLayout root into one holder with final, non-null fields: a
 * CheckBox, two AppCompatEditText inputs, an ImageView and five TextViews. Construction goes
 * through bind only. The inflate overloads create the tree and hand its root over, and bind looks
 * up each id in field order, aborting with NullPointerException at the first one missing.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreementCb;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final AppCompatEditText inputCodeEt;

  @NonNull
  public final AppCompatEditText inputPhoneEt;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView loginWxTv;

  @NonNull
  public final TextView privacyTv;

  /**
   * Private, so every instance comes from bind after all nine lookups returned non-null views.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreementCb,
      @NonNull TextView agreementTv, @NonNull ImageView backIv, @NonNull TextView getCodeTv,
      @NonNull AppCompatEditText inputCodeEt, @NonNull AppCompatEditText inputPhoneEt,
      @NonNull TextView loginTv, @NonNull TextView loginWxTv, @NonNull TextView privacyTv) {
    this.rootView = rootView;
    this.agreementCb = agreementCb;
    this.agreementTv = agreementTv;
    this.backIv = backIv;
    this.getCodeTv = getCodeTv;
    this.inputCodeEt = inputCodeEt;
    this.inputPhoneEt = inputPhoneEt;
    this.loginTv = loginTv;
    this.loginWxTv = loginWxTv;
    this.privacyTv = privacyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for building the root's LayoutParams. Attaching is
    // done separately by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each null result breaks to the throw after this block, with id still holding the failed
    // lookup. For example, a tree lacking both input_code_et and privacy_tv reports only
    // input_code_et, since the search stops there.
    missingId: {
      id = R.id.agreement_cb;
      CheckBox agreementCb = ViewBindings.findChildViewById(rootView, id);
      if (agreementCb == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.get_code_tv;
      TextView getCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.input_code_et;
      AppCompatEditText inputCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeEt == null) {
        break missingId;
      }

      id = R.id.input_phone_et;
      AppCompatEditText inputPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneEt == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.login_wx_tv;
      TextView loginWxTv = ViewBindings.findChildViewById(rootView, id);
      if (loginWxTv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes after all lookups, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, agreementCb, agreementTv, backIv,
          getCodeTv, inputCodeEt, inputPhoneEt, loginTv, loginWxTv, privacyTv);
    }
    // getResourceName converts the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
