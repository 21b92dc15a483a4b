/*
 * Binds the pop_share_layout view tree, a LinearLayout root with five TextViews, to typed fields.
 * An inflate overload creates the tree and gives its root to bind, which finds each TextView by ID
 * in field order and builds the binding only when all five are present.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class PopShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView shareSessionTv;

  @NonNull
  public final TextView shareTimelineTv;

  @NonNull
  public final TextView titleTv;

  private PopShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView contentTv, @NonNull TextView shareSessionTv,
      @NonNull TextView shareTimelineTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.contentTv = contentTv;
    this.shareSessionTv = shareSessionTv;
    this.shareTimelineTv = shareTimelineTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false makes inflate return the new root for bind, while a non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.pop_share_layout, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShareLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its ID, which is reported below.
    int id;
    // Because id is reassigned just before each lookup, the break leaves it at the first child not
    // found. For example, if cancel_tv and content_tv are found but share_session_tv is missing,
    // id is R.id.share_session_tv and the last two lookups are skipped.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.share_session_tv;
      TextView shareSessionTv = ViewBindings.findChildViewById(rootView, id);
      if (shareSessionTv == null) {
        break missingId;
      }

      id = R.id.share_timeline_tv;
      TextView shareTimelineTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTimelineTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null, so each NonNull field holds a real view.
      return new PopShareLayoutBinding((LinearLayout) rootView, cancelTv, contentTv, shareSessionTv,
          shareTimelineTv, titleTv);
    }
    // The resource name, in package:type/entry form, lets the error report which ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
