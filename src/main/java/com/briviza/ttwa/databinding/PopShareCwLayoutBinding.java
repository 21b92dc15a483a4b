/*
 * Binds the pop_share_cw_layout view tree, a FrameLayout root holding twelve children, to typed
 * fields: six TextViews, two ImageViews, an inner FrameLayout, a RecyclerView and a LoadingView
 * from the XPopup library. inflate builds the tree and passes its root to bind, which resolves
 * every child by ID in field order. The binding is created only if all twelve are found; otherwise
 * bind throws, naming the first one missing.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.LoadingView;
import com.briviza.ttwa.R;

public final class PopShareCwLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RecyclerView recyclerPhoto;

  @NonNull
  public final TextView shareAlbumTv;

  @NonNull
  public final TextView shareCircleTv;

  @NonNull
  public final TextView shareQQTv;

  @NonNull
  public final TextView shareQzoneTv;

  @NonNull
  public final TextView shareSinaTv;

  @NonNull
  public final TextView shareWechatTv;

  private PopShareCwLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelTv,
      @NonNull FrameLayout contentLayout, @NonNull ImageView coverIv,
      @NonNull LoadingView loadingView, @NonNull ImageView playIv,
      @NonNull RecyclerView recyclerPhoto, @NonNull TextView shareAlbumTv,
      @NonNull TextView shareCircleTv, @NonNull TextView shareQQTv, @NonNull TextView shareQzoneTv,
      @NonNull TextView shareSinaTv, @NonNull TextView shareWechatTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.contentLayout = contentLayout;
    this.coverIv = coverIv;
    this.loadingView = loadingView;
    this.playIv = playIv;
    this.recyclerPhoto = recyclerPhoto;
    this.shareAlbumTv = shareAlbumTv;
    this.shareCircleTv = shareCircleTv;
    this.shareQQTv = shareQQTv;
    this.shareQzoneTv = shareQzoneTv;
    this.shareSinaTv = shareSinaTv;
    this.shareWechatTv = shareWechatTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShareCwLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareCwLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, comes back for bind; with a non-null
    // parent it still gets that parent's layout params.
    View root = inflater.inflate(R.layout.pop_share_cw_layout, parent, false);
    // addView runs on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShareCwLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its ID, which is reported below.
    int id;
    // id is set before each lookup and the checks stop at the first null, so the error names the
    // earliest missing child in field order. For example, if cancelTv through playIv are found but
    // recyclerPhoto is missing, id is R.id.recyclerPhoto and the six share lookups after it never
    // run.
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The generic lookup result is assigned to the library type; a child with this ID but of
      // another class fails with ClassCastException.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.recyclerPhoto;
      RecyclerView recyclerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      id = R.id.shareAlbumTv;
      TextView shareAlbumTv = ViewBindings.findChildViewById(rootView, id);
      if (shareAlbumTv == null) {
        break missingId;
      }

      id = R.id.shareCircleTv;
      TextView shareCircleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareCircleTv == null) {
        break missingId;
      }

      id = R.id.shareQQTv;
      TextView shareQQTv = ViewBindings.findChildViewById(rootView, id);
      if (shareQQTv == null) {
        break missingId;
      }

      id = R.id.shareQzoneTv;
      TextView shareQzoneTv = ViewBindings.findChildViewById(rootView, id);
      if (shareQzoneTv == null) {
        break missingId;
      }

      id = R.id.shareSinaTv;
      TextView shareSinaTv = ViewBindings.findChildViewById(rootView, id);
      if (shareSinaTv == null) {
        break missingId;
      }

      id = R.id.shareWechatTv;
      TextView shareWechatTv = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, so every NonNull field gets a real view.
      return new PopShareCwLayoutBinding((FrameLayout) rootView, cancelTv, contentLayout, coverIv,
          loadingView, playIv, recyclerPhoto, shareAlbumTv, shareCircleTv, shareQQTv, shareQzoneTv,
          shareSinaTv, shareWechatTv);
    }
    // getResourceName returns the name in package:type/entry form, which the message appends after
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
