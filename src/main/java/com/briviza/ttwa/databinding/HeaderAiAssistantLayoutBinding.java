/*
 * Binds the five ID-tagged views of header_ai_assistant_layout under a LinearLayout root: a
 * RelativeLayout, a MagicIndicator and three TextViews. The inflate overloads inflate the layout
 * and hand its root to bind, which resolves each ID in declaration order and builds the instance
 * only if none is missing. Fields are final and set once, so the binding keeps the views found at
 * bind time.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HeaderAiAssistantLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardPersona;

  /**
   * A MagicIndicator from a third-party library; the view with this ID must be of that type for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final MagicIndicator sceneIndicator;

  @NonNull
  public final TextView tvEditPersona;

  @NonNull
  public final TextView tvPersonaSubtitle;

  @NonNull
  public final TextView tvPersonaTitle;

  private HeaderAiAssistantLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cardPersona, @NonNull MagicIndicator sceneIndicator,
      @NonNull TextView tvEditPersona, @NonNull TextView tvPersonaSubtitle,
      @NonNull TextView tvPersonaTitle) {
    this.rootView = rootView;
    this.cardPersona = cardPersona;
    this.sceneIndicator = sceneIndicator;
    this.tvEditPersona = tvEditPersona;
    this.tvPersonaSubtitle = tvPersonaSubtitle;
    this.tvPersonaTitle = tvPersonaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAiAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAiAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; when attachToParent
    // is true, the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.header_ai_assistant_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAiAssistantLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view, for example
    // R.id.tvEditPersona when cardPersona and sceneIndicator were found but tvEditPersona was not.
    missingId: {
      id = R.id.cardPersona;
      RelativeLayout cardPersona = ViewBindings.findChildViewById(rootView, id);
      if (cardPersona == null) {
        break missingId;
      }

      id = R.id.sceneIndicator;
      MagicIndicator sceneIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sceneIndicator == null) {
        break missingId;
      }

      id = R.id.tvEditPersona;
      TextView tvEditPersona = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPersona == null) {
        break missingId;
      }

      id = R.id.tvPersonaSubtitle;
      TextView tvPersonaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonaSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPersonaTitle;
      TextView tvPersonaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonaTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new HeaderAiAssistantLayoutBinding((LinearLayout) rootView, cardPersona, sceneIndicator,
          tvEditPersona, tvPersonaSubtitle, tvPersonaTitle);
    }
    // Converts the numeric ID still held in id into its resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
