/*
 * Binds the item_quotation_page_layout tree, a FrameLayout holding content, like, share, progress
 * and source views, to typed fields. Both inflate overloads end in bind, which looks up seven IDs
 * in a fixed order. It stops at the first absent one and throws NullPointerException naming it;
 * otherwise it builds the holder through the private constructor. No public field refers to the
 * root, which is reached only through getRoot.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemQuotationPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemContentTv;

  @NonNull
  public final ImageView itemLikeIv;

  @NonNull
  public final TextView itemLikeNumTv;

  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final ImageView itemShareIv;

  @NonNull
  public final TextView itemShareNumTv;

  @NonNull
  public final TextView itemSourceTv;

  private ItemQuotationPageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemContentTv, @NonNull ImageView itemLikeIv,
      @NonNull TextView itemLikeNumTv, @NonNull ProgressBar itemProgressBar,
      @NonNull ImageView itemShareIv, @NonNull TextView itemShareNumTv,
      @NonNull TextView itemSourceTv) {
    this.rootView = rootView;
    this.itemContentTv = itemContentTv;
    this.itemLikeIv = itemLikeIv;
    this.itemLikeNumTv = itemLikeNumTv;
    this.itemProgressBar = itemProgressBar;
    this.itemShareIv = itemShareIv;
    this.itemShareNumTv = itemShareNumTv;
    this.itemSourceTv = itemSourceTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuotationPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuotationPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root without attaching it. Attachment, if asked for,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quotation_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuotationPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID first and then looks it up. If item_like_num_tv is absent, the
      // content and like lookups succeed, the third break leaves id at item_like_num_tv, and the
      // four later lookups never run.
      id = R.id.item_content_tv;
      TextView itemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTv == null) {
        break missingId;
      }

      id = R.id.item_like_iv;
      ImageView itemLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (itemLikeIv == null) {
        break missingId;
      }

      id = R.id.item_like_num_tv;
      TextView itemLikeNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLikeNumTv == null) {
        break missingId;
      }

      id = R.id.item_progress_bar;
      ProgressBar itemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressBar == null) {
        break missingId;
      }

      id = R.id.item_share_iv;
      ImageView itemShareIv = ViewBindings.findChildViewById(rootView, id);
      if (itemShareIv == null) {
        break missingId;
      }

      id = R.id.item_share_num_tv;
      TextView itemShareNumTv = ViewBindings.findChildViewById(rootView, id);
      if (itemShareNumTv == null) {
        break missingId;
      }

      id = R.id.item_source_tv;
      TextView itemSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceTv == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root's FrameLayout cast is checked last,
      // so a missing child is reported before a wrong root type.
      return new ItemQuotationPageLayoutBinding((FrameLayout) rootView, itemContentTv, itemLikeIv,
          itemLikeNumTv, itemProgressBar, itemShareIv, itemShareNumTv, itemSourceTv);
    }
    // The numeric id becomes a resource name in package:type/entry form, for the case above one
    // ending in id/item_like_num_tv, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
