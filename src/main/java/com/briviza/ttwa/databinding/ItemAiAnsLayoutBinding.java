/*
 * Binds item_ai_ans_layout, whose root view is itself the TextView, so rootView and itemAiAnswerTv
 * always refer to the same object. Unlike the ID-based bindings, bind needs no search: it only
 * checks for null and casts.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briviza.ttwa.R;

public final class ItemAiAnsLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemAiAnswerTv;

  private ItemAiAnsLayoutBinding(@NonNull TextView rootView, @NonNull TextView itemAiAnswerTv) {
    this.rootView = rootView;
    this.itemAiAnswerTv = itemAiAnswerTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAnsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAnsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_ans_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAnsLayoutBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView instead of
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    TextView itemAiAnswerTv = (TextView) rootView;

    return new ItemAiAnsLayoutBinding((TextView) rootView, itemAiAnswerTv);
  }
}
