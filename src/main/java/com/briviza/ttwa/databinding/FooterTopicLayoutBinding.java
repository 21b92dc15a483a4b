/*
 * Binds a footer layout whose root is itself the only bound view, a ShadowLayout. bind does no
 * child lookup: it checks rootView for null, casts it, and stores the same object as both root and
 * footerLayout.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.briviza.ttwa.R;

public final class FooterTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout footerLayout;

  private FooterTopicLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout footerLayout) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the add below.
    View root = inflater.inflate(R.layout.footer_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterTopicLayoutBinding bind(@NonNull View rootView) {
    // Without this check, casting null succeeds and the binding would hold null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ShadowLayout throws ClassCastException here.
    ShadowLayout footerLayout = (ShadowLayout) rootView;

    return new FooterTopicLayoutBinding((ShadowLayout) rootView, footerLayout);
  }
}
