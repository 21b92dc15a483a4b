/*
 * Binds the activity_passage_list layout's empty-state view, back image, RecyclerView,
 * SwipeRefreshLayout and title text to non-null fields on a LinearLayout root. inflate builds the
 * tree and passes it to bind. bind walks the five ids emptyContent, iv_back, recyclerView,
 * refreshView and tv_title in that order. bind returns a complete holder, or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class ActivityPassageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from emptyContent, so the view under that id must be a CustomEmptyView; another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final CustomEmptyView emptyContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * Bound from tv_title; the binding only holds the reference, and any title text is set by
   * whoever uses the holder.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, which passes views it has already checked for null.
   */
  private ActivityPassageListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView emptyContent, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout root with layout params built
    // against parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_passage_list, parent, false);
    if (attachToParent) {
      // Executed only on request; calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassageListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emptyContent;
      CustomEmptyView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // Last lookup: if only tv_title is missing, the four views before it have been found, but no
      // holder is built and this id is reported.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every required view was found; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new ActivityPassageListBinding((LinearLayout) rootView, emptyContent, ivBack,
          recyclerView, refreshView, tvTitle);
    }
    // id holds the constant of the lookup that returned null; its resource name becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
