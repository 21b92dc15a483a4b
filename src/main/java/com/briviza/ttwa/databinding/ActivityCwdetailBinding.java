/*
 * Wraps the inflated activity_cwdetail layout so callers reach its eleven child views through
 * final fields instead of repeated findViewById calls. Creation runs in this order: inflate, then
 * an optional attach, then bind. bind looks up each child by id and builds the instance through
 * the private constructor, and it can also be called directly on a view inflated elsewhere. A
 * binding is either complete or not made at all, since any absent child or a root that is not a
 * LinearLayout throws.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

/**
 * Holds the views of activity_cwdetail: the text, the single cover (photoLayout with coverIv
 * and videoIconIv) or the picture grid, and the like, save and share actions.
 */
public final class ActivityCwdetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final CustomEmptyView emptyContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView likeTv;

  @NonNull
  public final FrameLayout photoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView videoIconIv;

  /**
   * Private, so bind is the only place an instance is made, and every field comes from a lookup
   * that returned a non-null view.
   */
  private ActivityCwdetailBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView coverIv, @NonNull CustomEmptyView emptyContent, @NonNull ImageView ivBack,
      @NonNull TextView likeTv, @NonNull FrameLayout photoLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView saveTv, @NonNull TextView shareTv,
      @NonNull TextView titleTv, @NonNull ImageView videoIconIv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.coverIv = coverIv;
    this.emptyContent = emptyContent;
    this.ivBack = ivBack;
    this.likeTv = likeTv;
    this.photoLayout = photoLayout;
    this.recyclerView = recyclerView;
    this.saveTv = saveTv;
    this.shareTv = shareTv;
    this.titleTv = titleTv;
    this.videoIconIv = videoIconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCwdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so its layout_ attributes
    // are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCwdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cwdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCwdetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves this labeled block with id still holding the id that failed, and the code
    // after the block turns it into the message.
    missingId: {
      id = R.id.contentTv;
      // The result is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException before the null check runs.
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.emptyContent;
      CustomEmptyView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      // The layout id here is iv_back while the field is ivBack; the edit-persona binding in this
      // document uses ivBack for both.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.likeTv;
      TextView likeTv = ViewBindings.findChildViewById(rootView, id);
      if (likeTv == null) {
        break missingId;
      }

      // photoLayout and recyclerView must both exist in the layout even when one of them is
      // hidden, since a hidden view is still found by its id.
      id = R.id.photoLayout;
      FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.videoIconIv;
      ImageView videoIconIv = ViewBindings.findChildViewById(rootView, id);
      if (videoIconIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCwdetailBinding((LinearLayout) rootView, contentTv, coverIv, emptyContent,
          ivBack, likeTv, photoLayout, recyclerView, saveTv, shareTv, titleTv, videoIconIv);
    }
    // getResourceName gives the full name, for example com.briviza.ttwa:id/coverIv when coverIv
    // was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so callers that catch some other exception
    // type will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
