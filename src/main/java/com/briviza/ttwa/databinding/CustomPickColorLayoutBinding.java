/*
 * Binds a color picker layout to typed fields: cancel and confirm texts, two LinearLayout
 * containers, and five ImageViews whose ids name default colors. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind resolves all nine children by id in a fixed
 * order and builds the binding only when every one is found. The first id that fails to resolve is
 * named in the thrown exception, and the root itself must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class CustomPickColorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout colorSelectorContainer;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView defaultColor3;

  @NonNull
  public final ImageView defaultColor4;

  @NonNull
  public final ImageView defaultColor5;

  @NonNull
  public final ImageView defaultColorBlue;

  @NonNull
  public final ImageView defaultColorRed;

  @NonNull
  public final LinearLayout shaderContainer;

  private CustomPickColorLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull LinearLayout colorSelectorContainer, @NonNull TextView confirmTv,
      @NonNull ImageView defaultColor3, @NonNull ImageView defaultColor4,
      @NonNull ImageView defaultColor5, @NonNull ImageView defaultColorBlue,
      @NonNull ImageView defaultColorRed, @NonNull LinearLayout shaderContainer) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.colorSelectorContainer = colorSelectorContainer;
    this.confirmTv = confirmTv;
    this.defaultColor3 = defaultColor3;
    this.defaultColor4 = defaultColor4;
    this.defaultColor5 = defaultColor5;
    this.defaultColorBlue = defaultColorBlue;
    this.defaultColorRed = defaultColorRed;
    this.shaderContainer = shaderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPickColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPickColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the add below runs just when attachToParent is true, and
    // then a null parent throws.
    View root = inflater.inflate(R.layout.custom_pick_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPickColorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The nine lookups share one exit: each null result breaks out with id set to that view's id.
    // If both default_color4 and shader_container are missing, id is default_color4 when the block
    // is left, since the shader_container lookup is never reached.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.color_selector_container;
      LinearLayout colorSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectorContainer == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.default_color3;
      // Each of the five color lookups assigns to ImageView, so a view with the id but of another
      // class throws ClassCastException instead of being reported missing.
      ImageView defaultColor3 = ViewBindings.findChildViewById(rootView, id);
      if (defaultColor3 == null) {
        break missingId;
      }

      id = R.id.default_color4;
      ImageView defaultColor4 = ViewBindings.findChildViewById(rootView, id);
      if (defaultColor4 == null) {
        break missingId;
      }

      id = R.id.default_color5;
      ImageView defaultColor5 = ViewBindings.findChildViewById(rootView, id);
      if (defaultColor5 == null) {
        break missingId;
      }

      id = R.id.default_color_blue;
      ImageView defaultColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (defaultColorBlue == null) {
        break missingId;
      }

      id = R.id.default_color_red;
      ImageView defaultColorRed = ViewBindings.findChildViewById(rootView, id);
      if (defaultColorRed == null) {
        break missingId;
      }

      id = R.id.shader_container;
      LinearLayout shaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (shaderContainer == null) {
        break missingId;
      }

      // The constructor takes the views in lookup order; the cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      return new CustomPickColorLayoutBinding((LinearLayout) rootView, cancelTv,
          colorSelectorContainer, confirmTv, defaultColor3, defaultColor4, defaultColor5,
          defaultColorBlue, defaultColorRed, shaderContainer);
    }
    // getResourceName turns the remaining id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
