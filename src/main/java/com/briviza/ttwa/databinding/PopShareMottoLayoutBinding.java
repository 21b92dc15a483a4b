/*
 * Binds the share-motto popup layout to typed fields, so callers reach each widget without their
 * own findViewById calls. Callers get an instance from one of the two inflate methods, which
 * inflate the layout resource and pass its root to bind, or they call bind on a root they already
 * hold. bind looks up 28 descendant views in a fixed order and stops at the first one it cannot
 * find, so any binding it returns has every field non-null. Every field is final and is set once
 * in the private constructor, and bind is the only caller of that constructor.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.QMUIVerticalTextView;

/**
 * Holds direct references into one inflated view tree; nothing here detaches or clears them, so
 * callers decide how long the binding and its views stay alive.
 */
public final class PopShareMottoLayoutBinding implements ViewBinding {
  /**
   * The top-level FrameLayout of the tree; it is private and exposed only through getRoot, which
   * keeps its static type as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public final fields from here down are read directly by callers, and each one refers to a
   * descendant of rootView that bind found by id.
   */
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout contentHorLayout;

  @NonNull
  public final TextView contentHorTv;

  @NonNull
  public final TextView contentSourceHorTv;

  @NonNull
  public final QMUIVerticalTextView contentSourceVerTv;

  @NonNull
  public final FrameLayout contentVerLayout;

  @NonNull
  public final QMUIVerticalTextView contentVerTv;

  @NonNull
  public final ImageView mottoBgIv;

  @NonNull
  public final ImageView mottoHorIv;

  @NonNull
  public final RecyclerView mottoSetRv;

  @NonNull
  public final FrameLayout mottoShareLayout;

  @NonNull
  public final RadioGroup mottoStyleGroup;

  @NonNull
  public final ImageView mottoVerIv;

  @NonNull
  public final LinearLayout popupAnima;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView shareCancelTv;

  @NonNull
  public final LinearLayout sharePointLayout;

  @NonNull
  public final TextView shareQqTv;

  @NonNull
  public final TextView shareTimelineTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView shareWxTv;

  @NonNull
  public final RadioButton styleBgRb;

  @NonNull
  public final RadioButton styleColorRb;

  @NonNull
  public final RadioButton styleFontRb;

  @NonNull
  public final RadioButton styleLayoutRb;

  @NonNull
  public final LinearLayout watermarkHorLayout;

  @NonNull
  public final TextView watermarkHorTv;

  @NonNull
  public final TextView watermarkTv;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * many parameters share a type, so swapping two in bind's call would still compile, which means
   * the order here must match that call exactly.
   */
  private PopShareMottoLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelTv,
      @NonNull LinearLayout contentHorLayout, @NonNull TextView contentHorTv,
      @NonNull TextView contentSourceHorTv, @NonNull QMUIVerticalTextView contentSourceVerTv,
      @NonNull FrameLayout contentVerLayout, @NonNull QMUIVerticalTextView contentVerTv,
      @NonNull ImageView mottoBgIv, @NonNull ImageView mottoHorIv, @NonNull RecyclerView mottoSetRv,
      @NonNull FrameLayout mottoShareLayout, @NonNull RadioGroup mottoStyleGroup,
      @NonNull ImageView mottoVerIv, @NonNull LinearLayout popupAnima, @NonNull TextView saveTv,
      @NonNull TextView shareCancelTv, @NonNull LinearLayout sharePointLayout,
      @NonNull TextView shareQqTv, @NonNull TextView shareTimelineTv, @NonNull TextView shareTv,
      @NonNull TextView shareWxTv, @NonNull RadioButton styleBgRb, @NonNull RadioButton styleColorRb,
      @NonNull RadioButton styleFontRb, @NonNull RadioButton styleLayoutRb,
      @NonNull LinearLayout watermarkHorLayout, @NonNull TextView watermarkHorTv,
      @NonNull TextView watermarkTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.contentHorLayout = contentHorLayout;
    this.contentHorTv = contentHorTv;
    this.contentSourceHorTv = contentSourceHorTv;
    this.contentSourceVerTv = contentSourceVerTv;
    this.contentVerLayout = contentVerLayout;
    this.contentVerTv = contentVerTv;
    this.mottoBgIv = mottoBgIv;
    this.mottoHorIv = mottoHorIv;
    this.mottoSetRv = mottoSetRv;
    this.mottoShareLayout = mottoShareLayout;
    this.mottoStyleGroup = mottoStyleGroup;
    this.mottoVerIv = mottoVerIv;
    this.popupAnima = popupAnima;
    this.saveTv = saveTv;
    this.shareCancelTv = shareCancelTv;
    this.sharePointLayout = sharePointLayout;
    this.shareQqTv = shareQqTv;
    this.shareTimelineTv = shareTimelineTv;
    this.shareTv = shareTv;
    this.shareWxTv = shareWxTv;
    this.styleBgRb = styleBgRb;
    this.styleColorRb = styleColorRb;
    this.styleFontRb = styleFontRb;
    this.styleLayoutRb = styleLayoutRb;
    this.watermarkHorLayout = watermarkHorLayout;
    this.watermarkHorTv = watermarkHorTv;
    this.watermarkTv = watermarkTv;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not resolve the root's layout_* attributes against any
   * container; the caller must add getRoot() to a parent or window itself.
   */
  @NonNull
  public static PopShareMottoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareMottoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // that parent type, while the attaching is left to the explicit addView below; when
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_share_motto_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view still throws even though the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root; a child view or another layout's root fails
   * either an id lookup or the FrameLayout cast in the final constructor call.
   */
  @NonNull
  public static PopShareMottoLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the id whose lookup
    // failed, and the error message after the block reports that id.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so code after the block
    // runs only when some view was not found.
    missingId: {
      id = R.id.cancel_tv;
      // The found view is cast to the declared type on assignment; a view with this id but of
      // another class throws ClassCastException here, not the missing-view exception.
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      // Lookups run in this fixed order and only the first absent id is reported: if cancel_tv is
      // found but content_hor_layout is not, id stays R.id.content_hor_layout and the remaining 26
      // lookups never run.
      id = R.id.content_hor_layout;
      LinearLayout contentHorLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentHorLayout == null) {
        break missingId;
      }

      id = R.id.content_hor_tv;
      TextView contentHorTv = ViewBindings.findChildViewById(rootView, id);
      if (contentHorTv == null) {
        break missingId;
      }

      id = R.id.content_source_hor_tv;
      TextView contentSourceHorTv = ViewBindings.findChildViewById(rootView, id);
      if (contentSourceHorTv == null) {
        break missingId;
      }

      id = R.id.content_source_ver_tv;
      // The declared type is the project's own view class, so the layout element with this id must
      // be that class or a subclass, or the assignment cast fails.
      QMUIVerticalTextView contentSourceVerTv = ViewBindings.findChildViewById(rootView, id);
      if (contentSourceVerTv == null) {
        break missingId;
      }

      id = R.id.content_ver_layout;
      FrameLayout contentVerLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentVerLayout == null) {
        break missingId;
      }

      id = R.id.content_ver_tv;
      QMUIVerticalTextView contentVerTv = ViewBindings.findChildViewById(rootView, id);
      if (contentVerTv == null) {
        break missingId;
      }

      id = R.id.motto_bg_iv;
      ImageView mottoBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mottoBgIv == null) {
        break missingId;
      }

      id = R.id.motto_hor_iv;
      ImageView mottoHorIv = ViewBindings.findChildViewById(rootView, id);
      if (mottoHorIv == null) {
        break missingId;
      }

      id = R.id.motto_set_rv;
      // The RecyclerView is only looked up here; nothing in this binding sets its adapter or
      // layout manager.
      RecyclerView mottoSetRv = ViewBindings.findChildViewById(rootView, id);
      if (mottoSetRv == null) {
        break missingId;
      }

      id = R.id.motto_share_layout;
      FrameLayout mottoShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (mottoShareLayout == null) {
        break missingId;
      }

      id = R.id.motto_style_group;
      // The group and the four style radio buttons are looked up separately by id; this code does
      // not check whether the buttons sit inside the group.
      RadioGroup mottoStyleGroup = ViewBindings.findChildViewById(rootView, id);
      if (mottoStyleGroup == null) {
        break missingId;
      }

      id = R.id.motto_ver_iv;
      ImageView mottoVerIv = ViewBindings.findChildViewById(rootView, id);
      if (mottoVerIv == null) {
        break missingId;
      }

      id = R.id.popup_anima;
      LinearLayout popupAnima = ViewBindings.findChildViewById(rootView, id);
      if (popupAnima == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.share_cancel_tv;
      TextView shareCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelTv == null) {
        break missingId;
      }

      id = R.id.share_point_layout;
      LinearLayout sharePointLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePointLayout == null) {
        break missingId;
      }

      id = R.id.share_qq_tv;
      TextView shareQqTv = ViewBindings.findChildViewById(rootView, id);
      if (shareQqTv == null) {
        break missingId;
      }

      id = R.id.share_timeline_tv;
      TextView shareTimelineTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTimelineTv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.share_wx_tv;
      TextView shareWxTv = ViewBindings.findChildViewById(rootView, id);
      if (shareWxTv == null) {
        break missingId;
      }

      id = R.id.style_bg_rb;
      RadioButton styleBgRb = ViewBindings.findChildViewById(rootView, id);
      if (styleBgRb == null) {
        break missingId;
      }

      id = R.id.style_color_rb;
      RadioButton styleColorRb = ViewBindings.findChildViewById(rootView, id);
      if (styleColorRb == null) {
        break missingId;
      }

      id = R.id.style_font_rb;
      RadioButton styleFontRb = ViewBindings.findChildViewById(rootView, id);
      if (styleFontRb == null) {
        break missingId;
      }

      id = R.id.style_layout_rb;
      RadioButton styleLayoutRb = ViewBindings.findChildViewById(rootView, id);
      if (styleLayoutRb == null) {
        break missingId;
      }

      id = R.id.watermark_hor_layout;
      LinearLayout watermarkHorLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkHorLayout == null) {
        break missingId;
      }

      id = R.id.watermark_hor_tv;
      TextView watermarkHorTv = ViewBindings.findChildViewById(rootView, id);
      if (watermarkHorTv == null) {
        break missingId;
      }

      id = R.id.watermark_tv;
      // The last lookup in the chain, so a missing watermark_tv is detected only after all 27
      // earlier lookups have succeeded.
      TextView watermarkTv = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTv == null) {
        break missingId;
      }

      // Every local is non-null here because each null case broke out above; the cast throws
      // ClassCastException if rootView is not a FrameLayout.
      return new PopShareMottoLayoutBinding((FrameLayout) rootView, cancelTv, contentHorLayout,
          contentHorTv, contentSourceHorTv, contentSourceVerTv, contentVerLayout, contentVerTv,
          mottoBgIv, mottoHorIv, mottoSetRv, mottoShareLayout, mottoStyleGroup, mottoVerIv,
          popupAnima, saveTv, shareCancelTv, sharePointLayout, shareQqTv, shareTimelineTv, shareTv,
          shareWxTv, styleBgRb, styleColorRb, styleFontRb, styleLayoutRb, watermarkHorLayout,
          watermarkHorTv, watermarkTv);
    }
    // Resource names read as "package:type/entry", e.g. "com.briviza.ttwa:id/cancel_tv" when cancel_tv
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract, so a caller that
    // binds a root from a different layout must expect this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
