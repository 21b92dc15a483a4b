/*
 * Binds the pop_agreement_layout view tree, a ScrollView root holding four TextViews, to typed
 * fields. Either inflate overload builds the tree and passes its root to bind, which finds each
 * child by ID once and stores it. Callers then read the fields instead of repeating lookups.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class PopAgreementLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to ScrollView,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private PopAgreementLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView agreementTv,
      @NonNull TextView privacyTv, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.privacyTv = privacyTv;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent; the
    // caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated root rather than the parent, which is
    // what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.pop_agreement_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAgreementLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its ID, which is reported below.
    int id;
    // Lookups run in field order and id is set before each one, so a break leaves id at the first
    // absent child. For example, if agreement_tv is found but privacy_tv is not, id holds
    // R.id.privacy_tv and the two later lookups never run.
    missingId: {
      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new PopAgreementLayoutBinding((ScrollView) rootView, agreementTv, privacyTv, tvCancel,
          tvConfirm);
    }
    // getResourceName returns the name in package:type/entry form, so the message shows the
    // missing ID by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
