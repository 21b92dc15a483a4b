/*
 * Wraps the activity_search layout, whose LinearLayout root holds seven views. These are a
 * TextView, an ImageView, a CustomEmptyView, a nested LinearLayout, an EditText, a LabelsView and
 * a RecyclerView. Both inflate overloads lead to bind, which callers can also use on a view tree
 * inflated elsewhere. bind searches below the root for each id in a fixed order and creates the
 * object only when all seven are found. Every public field of an instance is therefore set and
 * non-null.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final CustomEmptyView emptyView;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that instances come only from bind, which passes seven views already checked for
   * null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull ImageView deleteIv, @NonNull CustomEmptyView emptyView,
      @NonNull LinearLayout historyLayout, @NonNull EditText inputEt,
      @NonNull LabelsView labelsView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.deleteIv = deleteIv;
    this.emptyView = emptyView;
    this.historyLayout = historyLayout;
    this.inputEt = inputEt;
    this.labelsView = labelsView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the new root and not the parent. The parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When this is true the parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step stores its id before searching, so when a search fails, id names the missing
      // view and later steps are skipped. Example: with delete_iv missing, the error names
      // delete_iv, and emptyView through recyclerView are never searched.
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      CustomEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      // The root is a LinearLayout too, but the search only looks below the root, so this must be
      // a separate child with its own id.
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.labelsView;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, cancelTv, deleteIv, emptyView,
          historyLayout, inputEt, labelsView, recyclerView);
    }
    // getResourceName maps the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
