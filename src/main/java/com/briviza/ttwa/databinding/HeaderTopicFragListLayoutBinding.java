/*
 * Binds header_topic_frag_list_layout, a LinearLayout root whose one required child is a
 * RecyclerView, and exposes both. inflate creates the views and defers to bind. bind throws when
 * the RecyclerView is absent instead of returning a partial binding.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class HeaderTopicFragListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerHeader;

  private HeaderTopicFragListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerHeader) {
    this.rootView = rootView;
    this.recyclerHeader = recyclerHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTopicFragListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTopicFragListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so bind receives the layout root; attaching, when
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.header_topic_frag_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTopicFragListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With a single lookup, the only possible failure is recyclerHeader, so the error message
    // always names that ID.
    missingId: {
      id = R.id.recyclerHeader;
      RecyclerView recyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHeader == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout throws ClassCastException at this cast.
      return new HeaderTopicFragListLayoutBinding((LinearLayout) rootView, recyclerHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
