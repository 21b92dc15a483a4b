/*
 * Wraps the inflated activity_edit_persona layout so callers get its nine child views as final
 * fields, among them a SwitchCompat and a LabelsView from an outside library. inflate inflates the
 * layout without attaching it, optionally adds the root to the given parent, then hands it to
 * bind; bind can also wrap a view inflated elsewhere. bind looks up the children in a fixed order
 * and either returns a complete binding or throws, so code holding an instance never needs null
 * checks on its fields.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.briviza.ttwa.R;

/**
 * Holds the views of activity_edit_persona: the industry and identity rows, the
 * reduce-marketing switch, the style labels and the save button.
 */
public final class ActivityEditPersonaBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSavePersona;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LabelsView labelsViewStyle;

  @NonNull
  public final LinearLayout layoutIdentitySelect;

  @NonNull
  public final LinearLayout layoutIndustrySelect;

  @NonNull
  public final SwitchCompat switchReduceMarketing;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvStyleSubtitle;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private ActivityEditPersonaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSavePersona, @NonNull ImageView ivBack,
      @NonNull LabelsView labelsViewStyle, @NonNull LinearLayout layoutIdentitySelect,
      @NonNull LinearLayout layoutIndustrySelect, @NonNull SwitchCompat switchReduceMarketing,
      @NonNull TextView tvIdentity, @NonNull TextView tvIndustry,
      @NonNull TextView tvStyleSubtitle) {
    this.rootView = rootView;
    this.btnSavePersona = btnSavePersona;
    this.ivBack = ivBack;
    this.labelsViewStyle = labelsViewStyle;
    this.layoutIdentitySelect = layoutIdentitySelect;
    this.layoutIndustrySelect = layoutIndustrySelect;
    this.switchReduceMarketing = switchReduceMarketing;
    this.tvIdentity = tvIdentity;
    this.tvIndustry = tvIndustry;
    this.tvStyleSubtitle = tvStyleSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPersonaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_edit_persona, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so a failed lookup throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditPersonaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break lands after this block with id still set to the lookup that failed.
    missingId: {
      id = R.id.btnSavePersona;
      TextView btnSavePersona = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePersona == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.labelsViewStyle;
      // LabelsView comes from the imported labels library, and a view with this id of any other
      // class throws ClassCastException at this assignment.
      LabelsView labelsViewStyle = ViewBindings.findChildViewById(rootView, id);
      if (labelsViewStyle == null) {
        break missingId;
      }

      id = R.id.layoutIdentitySelect;
      // Both selector rows are bound as LinearLayout, so changing their container type in the
      // layout needs the matching field type here.
      LinearLayout layoutIdentitySelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdentitySelect == null) {
        break missingId;
      }

      id = R.id.layoutIndustrySelect;
      LinearLayout layoutIndustrySelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndustrySelect == null) {
        break missingId;
      }

      id = R.id.switchReduceMarketing;
      // Declared as SwitchCompat, so the layout must use that class or a subclass; a plain
      // android.widget.Switch fails the cast.
      SwitchCompat switchReduceMarketing = ViewBindings.findChildViewById(rootView, id);
      if (switchReduceMarketing == null) {
        break missingId;
      }

      id = R.id.tvIdentity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.tvIndustry;
      TextView tvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustry == null) {
        break missingId;
      }

      id = R.id.tvStyleSubtitle;
      TextView tvStyleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleSubtitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityEditPersonaBinding((LinearLayout) rootView, btnSavePersona, ivBack,
          labelsViewStyle, layoutIdentitySelect, layoutIndustrySelect, switchReduceMarketing,
          tvIdentity, tvIndustry, tvStyleSubtitle);
    }
    // For example, with btnSavePersona missing this yields com.briviza.ttwa:id/btnSavePersona, and
    // no later lookup is tried.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only one id even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
