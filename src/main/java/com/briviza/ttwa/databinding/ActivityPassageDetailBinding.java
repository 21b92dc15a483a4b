/*
 * Binds the activity_passage_detail layout's six required children to non-null fields: two text
 * views, an EditText, two images and a plain View. inflate turns the layout into a tree and passes
 * the root to bind. bind finds the children by id in a fixed order and throws on the first one
 * absent, so a caller never receives a half-filled holder.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ActivityPassageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectTv;

  /**
   * Typed as EditText even though the id is content_tv; the XML must declare an EditText or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final EditText contentTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final ImageView ivBack;

  /**
   * Kept as a plain View, so any view class under mask_view satisfies bind; callers get only the
   * View API without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView vipIv;

  private ActivityPassageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectTv, @NonNull EditText contentTv, @NonNull TextView copyTv,
      @NonNull ImageView ivBack, @NonNull View maskView, @NonNull ImageView vipIv) {
    this.rootView = rootView;
    this.collectTv = collectTv;
    this.contentTv = contentTv;
    this.copyTv = copyTv;
    this.ivBack = ivBack;
    this.maskView = maskView;
    this.vipIv = vipIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root's layout_ attributes are
    // not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the returned view the layout root, which
    // bind needs because the child lookups start from it.
    View root = inflater.inflate(R.layout.activity_passage_detail, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassageDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup assigns id first, so when a break happens, id names the view that was not
      // found.
      id = R.id.collect_tv;
      TextView collectTv = ViewBindings.findChildViewById(rootView, id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      EditText contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyTv = ViewBindings.findChildViewById(rootView, id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Because maskView is typed View, this lookup fails only when the id is absent, never on a
      // class mismatch.
      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      // All six children were found; the root cast assumes the layout's top element is a
      // LinearLayout.
      return new ActivityPassageDetailBinding((LinearLayout) rootView, collectTv, contentTv,
          copyTv, ivBack, maskView, vipIv);
    }
    // getResourceName maps the numeric id back to its name, so the message reads as the XML id and
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
