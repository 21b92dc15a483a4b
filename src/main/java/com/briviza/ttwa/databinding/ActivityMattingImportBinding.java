/*
 * Binds the activity_matting_import layout. inflate builds the views from that layout and passes
 * the root to bind, which must find all six required views before the private constructor stores
 * them along with the LinearLayout root. After that, callers reach the views through the final
 * fields and the root through getRoot.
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

public final class ActivityMattingImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView importTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedImageView listPic1Iv;

  @NonNull
  public final RoundedImageView listPic2Iv;

  /**
   * Reachable only from bind, once every lookup has returned non-null.
   */
  private ActivityMattingImportBinding(@NonNull LinearLayout rootView, @NonNull TextView coinTv,
      @NonNull TextView editTv, @NonNull TextView importTv, @NonNull ImageView ivBack,
      @NonNull RoundedImageView listPic1Iv, @NonNull RoundedImageView listPic2Iv) {
    this.rootView = rootView;
    this.coinTv = coinTv;
    this.editTv = editTv;
    this.importTv = importTv;
    this.ivBack = ivBack;
    this.listPic1Iv = listPic1Iv;
    this.listPic2Iv = listPic2Iv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMattingImportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMattingImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the layout's own root is always returned.
    // It is added to parent only by the addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_matting_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMattingImportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    // Lookups run in field order, coin_tv first and list_pic2_iv last. For example, if only
    // list_pic1_iv is absent, four lookups pass, the fifth breaks, and list_pic2_iv is never
    // searched.
    missingId: {
      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.import_tv;
      TextView importTv = ViewBindings.findChildViewById(rootView, id);
      if (importTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_pic1_iv;
      RoundedImageView listPic1Iv = ViewBindings.findChildViewById(rootView, id);
      if (listPic1Iv == null) {
        break missingId;
      }

      id = R.id.list_pic2_iv;
      RoundedImageView listPic2Iv = ViewBindings.findChildViewById(rootView, id);
      if (listPic2Iv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; otherwise ClassCastException
      // is thrown.
      return new ActivityMattingImportBinding((LinearLayout) rootView, coinTv, editTv, importTv,
          ivBack, listPic1Iv, listPic2Iv);
    }
    // Reached only through a break, so id still holds the id that was just looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
