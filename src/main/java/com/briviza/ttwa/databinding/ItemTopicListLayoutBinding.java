/*
 * Binds the item_topic_list_layout tree, a LinearLayout root holding three text labels and a
 * nested RecyclerView. bind looks up the four children by id and stops at the first absent one,
 * reporting its resource name. The private constructor is therefore reached only when every view
 * is present.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemTopicListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final TextView itemMoreTv;

  @NonNull
  public final TextView itemNameTv;

  /**
   * Found by id like the labels. A view with this id of another type fails with ClassCastException
   * on assignment, not with the missing-view exception.
   */
  @NonNull
  public final RecyclerView recyclerItem;

  private ItemTopicListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemIntroTv, @NonNull TextView itemMoreTv, @NonNull TextView itemNameTv,
      @NonNull RecyclerView recyclerItem) {
    this.rootView = rootView;
    this.itemIntroTv = itemIntroTv;
    this.itemMoreTv = itemMoreTv;
    this.itemNameTv = itemNameTv;
    this.recyclerItem = recyclerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from the parent
    // without attaching it. Attachment, if requested, happens just below.
    View root = inflater.inflate(R.layout.item_topic_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicListLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      id = R.id.item_more_tv;
      TextView itemMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      // Checked last, so its name appears in the exception only when all three labels were found.
      id = R.id.recyclerItem;
      RecyclerView recyclerItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItem == null) {
        break missingId;
      }

      return new ItemTopicListLayoutBinding((LinearLayout) rootView, itemIntroTv, itemMoreTv,
          itemNameTv, recyclerItem);
    }
    // Turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
