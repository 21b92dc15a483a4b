/*
 * Turns the activity_matting_edit layout into one object that holds typed references to its
 * fifteen required views and its LinearLayout root. Both inflate overloads build the view tree
 * from that layout and pass the root to bind, which finds each view by id. The private constructor
 * only stores what bind found, so an instance exists only when every view was present. The fields
 * are final and set once, so callers read them directly instead of searching the tree again, and
 * getRoot returns the top-level view.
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

import com.alexvasilkov.gestures.views.GestureImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ActivityMattingEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * Declared as the gestures library's GestureImageView rather than a plain ImageView, so the view
   * found under R.id.iv_photo must be of that class or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final GestureImageView ivPhoto;

  @NonNull
  public final ImageView labelBg;

  @NonNull
  public final View maskView;

  /**
   * The five matting...Iv fields are RoundedImageView instances. Each is looked up separately, and
   * any one of them missing fails the whole bind.
   */
  @NonNull
  public final RoundedImageView mattingColorIv;

  @NonNull
  public final RoundedImageView mattingCustomIv;

  @NonNull
  public final RoundedImageView mattingOriginalIv;

  @NonNull
  public final RoundedImageView mattingPhotoIv;

  @NonNull
  public final RoundedImageView mattingTransparentIv;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final RecyclerView recyclerContent;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so an instance can only come from bind, after every lookup has returned non-null.
   */
  private ActivityMattingEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull GestureImageView ivPhoto,
      @NonNull ImageView labelBg, @NonNull View maskView, @NonNull RoundedImageView mattingColorIv,
      @NonNull RoundedImageView mattingCustomIv, @NonNull RoundedImageView mattingOriginalIv,
      @NonNull RoundedImageView mattingPhotoIv, @NonNull RoundedImageView mattingTransparentIv,
      @NonNull RecyclerView recyclerCategory, @NonNull RecyclerView recyclerContent,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivPhoto = ivPhoto;
    this.labelBg = labelBg;
    this.maskView = maskView;
    this.mattingColorIv = mattingColorIv;
    this.mattingCustomIv = mattingCustomIv;
    this.mattingOriginalIv = mattingOriginalIv;
    this.mattingPhotoIv = mattingPhotoIv;
    this.mattingTransparentIv = mattingTransparentIv;
    this.recyclerCategory = recyclerCategory;
    this.recyclerContent = recyclerContent;
    this.tvSave = tvSave;
  }

  /**
   * Returns the same view that bind received, with the narrower LinearLayout type in place of the
   * View that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMattingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMattingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent so it can build layout params for the root, but it is
    // always told not to attach. Attaching is done by the explicit addView below, so the returned
    // root is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_matting_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMattingEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    // The label and the String declared after the block are both named missingId. Java keeps
    // labels and variables in separate namespaces, so both compile. The block ends in a return, so
    // the code after it runs only after a break.
    missingId: {
      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Ids mix naming styles: content_layout is stored in the field contentLayout, while
      // containerLayout keeps its own name.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      GestureImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.label_bg;
      ImageView labelBg = ViewBindings.findChildViewById(rootView, id);
      if (labelBg == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.matting_color_iv;
      RoundedImageView mattingColorIv = ViewBindings.findChildViewById(rootView, id);
      if (mattingColorIv == null) {
        break missingId;
      }

      id = R.id.matting_custom_iv;
      RoundedImageView mattingCustomIv = ViewBindings.findChildViewById(rootView, id);
      if (mattingCustomIv == null) {
        break missingId;
      }

      id = R.id.matting_original_iv;
      RoundedImageView mattingOriginalIv = ViewBindings.findChildViewById(rootView, id);
      if (mattingOriginalIv == null) {
        break missingId;
      }

      id = R.id.matting_photo_iv;
      RoundedImageView mattingPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (mattingPhotoIv == null) {
        break missingId;
      }

      id = R.id.matting_transparent_iv;
      RoundedImageView mattingTransparentIv = ViewBindings.findChildViewById(rootView, id);
      if (mattingTransparentIv == null) {
        break missingId;
      }

      id = R.id.recyclerCategory;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.recyclerContent;
      RecyclerView recyclerContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContent == null) {
        break missingId;
      }

      // Last of fifteen lookups. If every view except tv_save is present, fourteen lookups pass,
      // id becomes R.id.tv_save, and the break makes the exception name that view. Only the first
      // missing id is ever reported, even when several are absent.
      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMattingEditBinding((LinearLayout) rootView, containerLayout, contentLayout,
          ivBack, ivBg, ivPhoto, labelBg, maskView, mattingColorIv, mattingCustomIv,
          mattingOriginalIv, mattingPhotoIv, mattingTransparentIv, recyclerCategory, recyclerContent,
          tvSave);
    }
    // getResourceName gives the full package:type/name form, so the message reads like "Missing
    // required view with ID: <package>:id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
