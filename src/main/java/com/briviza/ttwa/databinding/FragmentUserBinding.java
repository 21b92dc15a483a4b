/*
 * Holds typed references to the sixteen ID-tagged views of the fragment_user layout, whose root is
 * a LinearLayout. Callers either inflate the layout through one of the inflate overloads, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up each view in
 * a fixed order and constructs the binding only once every lookup has succeeded, so every public
 * field of a returned instance is non-null. The instance keeps no other state: its fields are
 * final and are assigned once in the private constructor.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot; it is the same view that was passed
   * to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView userCollectTv;

  @NonNull
  public final TextView userFeedbackTv;

  @NonNull
  public final RoundedImageView userHeaderIv;

  @NonNull
  public final TextView userIntroTv;

  @NonNull
  public final ImageView userLevelIv;

  @NonNull
  public final TextView userLogoutTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userRecommendTv;

  @NonNull
  public final ImageView userReplyIv;

  @NonNull
  public final TextView userSettingTv;

  @NonNull
  public final TextView userVersionTv;

  @NonNull
  public final LinearLayout userVipLayout;

  @NonNull
  public final TextView vipBuyTv;

  @NonNull
  public final TextView vipLabelTv;

  @NonNull
  public final TextView vipPeriodTv;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loginLayout,
      @NonNull TextView userCollectTv, @NonNull TextView userFeedbackTv,
      @NonNull RoundedImageView userHeaderIv, @NonNull TextView userIntroTv,
      @NonNull ImageView userLevelIv, @NonNull TextView userLogoutTv, @NonNull TextView userNameTv,
      @NonNull TextView userRecommendTv, @NonNull ImageView userReplyIv,
      @NonNull TextView userSettingTv, @NonNull TextView userVersionTv,
      @NonNull LinearLayout userVipLayout, @NonNull TextView vipBuyTv, @NonNull TextView vipLabelTv,
      @NonNull TextView vipPeriodTv) {
    this.rootView = rootView;
    this.loginLayout = loginLayout;
    this.userCollectTv = userCollectTv;
    this.userFeedbackTv = userFeedbackTv;
    this.userHeaderIv = userHeaderIv;
    this.userIntroTv = userIntroTv;
    this.userLevelIv = userLevelIv;
    this.userLogoutTv = userLogoutTv;
    this.userNameTv = userNameTv;
    this.userRecommendTv = userRecommendTv;
    this.userReplyIv = userReplyIv;
    this.userSettingTv = userSettingTv;
    this.userVersionTv = userVersionTv;
    this.userVipLayout = userVipLayout;
    this.vipBuyTv = vipBuyTv;
    this.vipLabelTv = vipLabelTv;
    this.vipPeriodTv = vipPeriodTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true; the parent still supplies the root's
    // layout params, and attaching is done by hand below so that bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this dereference throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below; id is set before each lookup, so after a break it holds the missing view's ID.
    missingId: {
      id = R.id.login_layout;
      // findChildViewById searches below rootView and returns null when no view carries the ID.
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.user_collect_tv;
      TextView userCollectTv = ViewBindings.findChildViewById(rootView, id);
      if (userCollectTv == null) {
        break missingId;
      }

      id = R.id.user_feedback_tv;
      TextView userFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (userFeedbackTv == null) {
        break missingId;
      }

      id = R.id.user_header_iv;
      RoundedImageView userHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderIv == null) {
        break missingId;
      }

      id = R.id.user_intro_tv;
      TextView userIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (userIntroTv == null) {
        break missingId;
      }

      id = R.id.user_level_iv;
      ImageView userLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (userLevelIv == null) {
        break missingId;
      }

      id = R.id.user_logout_tv;
      TextView userLogoutTv = ViewBindings.findChildViewById(rootView, id);
      if (userLogoutTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_recommend_tv;
      TextView userRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (userRecommendTv == null) {
        break missingId;
      }

      id = R.id.user_reply_iv;
      ImageView userReplyIv = ViewBindings.findChildViewById(rootView, id);
      if (userReplyIv == null) {
        break missingId;
      }

      id = R.id.user_setting_tv;
      TextView userSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (userSettingTv == null) {
        break missingId;
      }

      id = R.id.user_version_tv;
      TextView userVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (userVersionTv == null) {
        break missingId;
      }

      id = R.id.user_vip_layout;
      LinearLayout userVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (userVipLayout == null) {
        break missingId;
      }

      id = R.id.vip_buy_tv;
      TextView vipBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (vipBuyTv == null) {
        break missingId;
      }

      id = R.id.vip_label_tv;
      TextView vipLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (vipLabelTv == null) {
        break missingId;
      }

      id = R.id.vip_period_tv;
      TextView vipPeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPeriodTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentUserBinding((LinearLayout) rootView, loginLayout, userCollectTv,
          userFeedbackTv, userHeaderIv, userIntroTv, userLevelIv, userLogoutTv, userNameTv,
          userRecommendTv, userReplyIv, userSettingTv, userVersionTv, userVipLayout, vipBuyTv,
          vipLabelTv, vipPeriodTv);
    }
    // Example: if user_collect_tv is absent, id was set to R.id.user_collect_tv before the break,
    // and getResourceName turns it into a readable name of the form package:id/user_collect_tv for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
