/*
 * Binds the views of the activity_nine_slicer layout to typed, non-null fields, so callers reach
 * them without repeating id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up nineteen children by id in a fixed order and constructs the holder
 * only once every one is found; otherwise it throws, naming the first id that is absent. The
 * holder keeps no state beyond these view references, and getRoot returns the same LinearLayout
 * that bind received.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

/**
 * Holds one reference per required view; an instance exists only after bind has found all of them,
 * so none of the public fields is null.
 */
public final class ActivityNineSlicerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivImage1 through ivImage9 are separate fields bound from iv_image1 through iv_image9, so code
   * that walks them in sequence must name each one.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage5;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage7;

  @NonNull
  public final ImageView ivImage8;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final ImageView ivUserHead;

  /**
   * Typed as RelativeLayout, so if the view under layout_images is another class, bind fails with
   * a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout layoutImages;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvUser;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private ActivityNineSlicerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull ImageView ivImage3,
      @NonNull ImageView ivImage4, @NonNull ImageView ivImage5, @NonNull ImageView ivImage6,
      @NonNull ImageView ivImage7, @NonNull ImageView ivImage8, @NonNull ImageView ivImage9,
      @NonNull ImageView ivUserHead, @NonNull RelativeLayout layoutImages,
      @NonNull LinearLayout layoutTime, @NonNull TextView selectTv, @NonNull TextView tvContent,
      @NonNull TextView tvDelete, @NonNull TextView tvResult, @NonNull TextView tvSave,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivImage5 = ivImage5;
    this.ivImage6 = ivImage6;
    this.ivImage7 = ivImage7;
    this.ivImage8 = ivImage8;
    this.ivImage9 = ivImage9;
    this.ivUserHead = ivUserHead;
    this.layoutImages = layoutImages;
    this.layoutTime = layoutTime;
    this.selectTv = selectTv;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.tvResult = tvResult;
    this.tvSave = tvSave;
    this.tvUser = tvUser;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent, the inflater does not turn the
   * root's layout_ attributes into layout params.
   */
  @NonNull
  public static ActivityNineSlicerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static ActivityNineSlicerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params
    // against parent without adding it, so the returned view is always the layout's own root and
    // not parent.
    View root = inflater.inflate(R.layout.activity_nine_slicer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose tree holds the required ids, not only the result of
   * inflate.
   */
  @NonNull
  public static ActivityNineSlicerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both iv_back and tv_user are absent, the
      // message names iv_back, because the block is left at the first miss.
      id = R.id.iv_back;
      // findChildViewById returns null when no view inside rootView has this id; the assignment to
      // ImageView adds a checked cast, so a view of another class under this id throws
      // ClassCastException here.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.iv_image4;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.iv_image5;
      ImageView ivImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage5 == null) {
        break missingId;
      }

      id = R.id.iv_image6;
      ImageView ivImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage6 == null) {
        break missingId;
      }

      id = R.id.iv_image7;
      ImageView ivImage7 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage7 == null) {
        break missingId;
      }

      id = R.id.iv_image8;
      ImageView ivImage8 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage8 == null) {
        break missingId;
      }

      id = R.id.iv_image9;
      ImageView ivImage9 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage9 == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.layout_images;
      RelativeLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast assumes the layout's root
      // element is a LinearLayout.
      return new ActivityNineSlicerBinding((LinearLayout) rootView, ivBack, ivImage1, ivImage2,
          ivImage3, ivImage4, ivImage5, ivImage6, ivImage7, ivImage8, ivImage9, ivUserHead,
          layoutImages, layoutTime, selectTv, tvContent, tvDelete, tvResult, tvSave, tvUser);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/name, so
    // the message points at the XML entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the absent view; a caller that wants to recover must catch it
    // around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
