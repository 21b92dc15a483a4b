/*
 * View binding for activity_buy_vip. inflate creates the layout, attaches it if asked and passes
 * the root to bind. bind looks up all nine required children by id, in field order, and either
 * builds the holder or throws with the first id it could not find. None of the views is optional,
 * so a layout without one of these ids fails at bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

/**
 * Holds the views of activity_buy_vip: the member card, the meal and privilege lists and the
 * pay, agreement and contact texts. Every field is non-null once bind returns.
 */
public final class ActivityBuyVipBinding implements ViewBinding {
  /**
   * The root of activity_buy_vip, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView memberAgreementTv;

  @NonNull
  public final TextView memberContactTv;

  @NonNull
  public final ImageView memberHeaderIv;

  @NonNull
  public final TextView memberNameTv;

  @NonNull
  public final TextView memberPayTv;

  @NonNull
  public final TextView memberPeriodTv;

  /**
   * The two lists come out as plain RecyclerViews; the binding sets no adapter or layout manager
   * on them.
   */
  @NonNull
  public final RecyclerView recyclerMeal;

  @NonNull
  public final RecyclerView recyclerPower;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityBuyVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView memberAgreementTv, @NonNull TextView memberContactTv,
      @NonNull ImageView memberHeaderIv, @NonNull TextView memberNameTv,
      @NonNull TextView memberPayTv, @NonNull TextView memberPeriodTv,
      @NonNull RecyclerView recyclerMeal, @NonNull RecyclerView recyclerPower) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.memberAgreementTv = memberAgreementTv;
    this.memberContactTv = memberContactTv;
    this.memberHeaderIv = memberHeaderIv;
    this.memberNameTv = memberNameTv;
    this.memberPayTv = memberPayTv;
    this.memberPeriodTv = memberPeriodTv;
    this.recyclerMeal = recyclerMeal;
    this.recyclerPower = recyclerPower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as passing a null parent and false: the root is inflated without parent layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      // Keeps the layout params that inflate built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves id holding the lookup that failed and jumps to the throw after the block.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.member_agreement_tv;
      TextView memberAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAgreementTv == null) {
        break missingId;
      }

      id = R.id.member_contact_tv;
      TextView memberContactTv = ViewBindings.findChildViewById(rootView, id);
      if (memberContactTv == null) {
        break missingId;
      }

      id = R.id.member_header_iv;
      ImageView memberHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (memberHeaderIv == null) {
        break missingId;
      }

      id = R.id.member_name_tv;
      TextView memberNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberNameTv == null) {
        break missingId;
      }

      id = R.id.member_pay_tv;
      TextView memberPayTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPayTv == null) {
        break missingId;
      }

      id = R.id.member_period_tv;
      TextView memberPeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPeriodTv == null) {
        break missingId;
      }

      // These two ids keep their camelCase layout names, unlike the snake_case ids above.
      id = R.id.recyclerMeal;
      RecyclerView recyclerMeal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMeal == null) {
        break missingId;
      }

      id = R.id.recyclerPower;
      RecyclerView recyclerPower = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPower == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityBuyVipBinding((LinearLayout) rootView, ivBack, memberAgreementTv,
          memberContactTv, memberHeaderIv, memberNameTv, memberPayTv, memberPeriodTv, recyclerMeal,
          recyclerPower);
    }
    // Resolves the numeric id to its full resource name, such as com.briviza.ttwa:id/recyclerMeal,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so callers get an unchecked exception from bind or
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
