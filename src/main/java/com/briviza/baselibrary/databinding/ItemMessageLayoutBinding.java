/*
 * Binds one message list item to its content, date and title labels and an unread view. The unread
 * view is held as a plain View, so any view type with that ID is accepted. Either inflate overload
 * produces the tree and calls bind; bind can also wrap an existing item root. bind resolves the
 * four children by ID in order and throws, naming the first one missing, if any is absent.
 */
package com.briviza.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.baselibrary.R;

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
    // Inflating against the parent without attaching lets an item root take layout params from its
    // container while staying detached.
    View root = inflater.inflate(R.layout.item_message_layout, parent, false);
    if (attachToParent) {
      // addView runs only on request, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run content, date, title, unread, and the first miss exits the block with id
    // still set to that view's ID.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.unread_view;
      // Typed as View, so no cast constraint applies to this child; only its presence is checked.
      View unreadView = ViewBindings.findChildViewById(rootView, id);
      if (unreadView == null) {
        break missingId;
      }

      // The item's root view must be a LinearLayout for this cast.
      return new ItemMessageLayoutBinding((LinearLayout) rootView, contentTv, dateTv, titleTv,
          unreadView);
    }
    // Builds the exception message from the resource name of whichever ID was left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
