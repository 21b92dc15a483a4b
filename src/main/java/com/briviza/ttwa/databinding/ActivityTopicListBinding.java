/*
 * Binds the topic list layout's four required views to typed fields: an empty-state view, a back
 * image, a list and a pull-to-refresh container. inflate builds the tree and defers to bind, which
 * resolves each child by id and throws with the resource name of the first one missing.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class ActivityTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEmptyView emptyView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  private ActivityTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmptyView emptyView, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so it happens only
    // when attachToParent is true, which in turn needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The code after this block runs only through a break, so the exception below is thrown
    // exactly when a lookup returns null. emptyView is checked first and refreshView last.
    missingId: {
      id = R.id.emptyView;
      CustomEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root
      // element is of another type.
      return new ActivityTopicListBinding((LinearLayout) rootView, emptyView, ivBack, recyclerView,
          refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
