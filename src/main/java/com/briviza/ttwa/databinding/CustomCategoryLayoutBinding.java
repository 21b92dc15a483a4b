/*
 * Wraps a layout whose single required child is a LabelsView, giving typed access to it alongside
 * the LinearLayout root. inflate builds the tree, and bind resolves the one id, throwing with its
 * resource name when it is absent.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.briviza.ttwa.R;

public final class CustomCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelsView labelsView;

  private CustomCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LabelsView labelsView) {
    this.rootView = rootView;
    this.labelsView = labelsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The add is done here rather than by the inflater so it happens only when asked; a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.custom_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCategoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.labelsView;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new CustomCategoryLayoutBinding((LinearLayout) rootView, labelsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
