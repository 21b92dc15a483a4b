/*
 * Binds the AI assistant fragment layout: a header included as its own layout, plus a ViewPager2.
 * bind finds the header view by id and wraps it with HeaderAiAssistantLayoutBinding.bind, then
 * finds the pager, so callers reach the header's views through a nested binding. A missing header
 * or pager raises an exception naming that id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.briviza.ttwa.R;

public final class FragmentAiAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included header view, built in bind from the view with id
   * headerLayout.
   */
  @NonNull
  public final HeaderAiAssistantLayoutBinding headerLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAiAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderAiAssistantLayoutBinding headerLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_ai_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiAssistantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested bind runs before the pager is looked up. Any exception it throws leaves this
      // method directly rather than through the missingId path, so it is not reported with this
      // method's message.
      HeaderAiAssistantLayoutBinding binding_headerLayout = HeaderAiAssistantLayoutBinding.bind(headerLayout);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentAiAssistantBinding((LinearLayout) rootView, binding_headerLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
