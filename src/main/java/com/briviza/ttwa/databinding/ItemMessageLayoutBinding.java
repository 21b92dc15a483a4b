/*
 * Binds item_message_layout: a LinearLayout root with three text views and a plain View, each
 * resolved by ID in bind. The four lookups run in the order content, date, title, unread. The
 * first that comes back null stops the search and is reported in a NullPointerException; otherwise
 * all four are stored in final fields of a new binding.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View unreadView;

  private ItemMessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView dateTv, @NonNull TextView titleTv, @NonNull View unreadView) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.dateTv = dateTv;
    this.titleTv = titleTv;
    this.unreadView = unreadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Leaving this block by break is the failure path and returning from inside it is the success
    // path, so the code after the block runs only when id holds the ID of a missing view.
    missingId: {
      TextView contentTv = ViewBindings.findChildViewById(rootView, R.id.content_tv);
      if (contentTv == null) {
        id = R.id.content_tv;
        break missingId;
      }

      TextView dateTv = ViewBindings.findChildViewById(rootView, R.id.date_tv);
      if (dateTv == null) {
        id = R.id.date_tv;
        break missingId;
      }

      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      // The last check: if only this view is absent, the three text views found earlier are
      // discarded and the exception names unread_view.
      View unreadView = ViewBindings.findChildViewById(rootView, R.id.unread_view);
      if (unreadView == null) {
        id = R.id.unread_view;
        break missingId;
      }

      return new ItemMessageLayoutBinding((LinearLayout) rootView, contentTv, dateTv, titleTv,
          unreadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
