/*
 * Binds item_make_list_layout, a card whose CardView root also serves as itemCardView, plus a
 * cover image and three text views. bind checks the four children in a fixed order. It either
 * returns a binding holding all of them or throws naming the first one it could not find, so any
 * binding that exists has every field set.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemMakeListLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView itemCardView;

  @NonNull
  public final ImageView itemCoverIv;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final TextView itemUsersTv;

  private ItemMakeListLayoutBinding(@NonNull CardView rootView, @NonNull CardView itemCardView,
      @NonNull ImageView itemCoverIv, @NonNull TextView itemIntroTv, @NonNull TextView itemTitleTv,
      @NonNull TextView itemUsersTv) {
    this.rootView = rootView;
    this.itemCardView = itemCardView;
    this.itemCoverIv = itemCoverIv;
    this.itemIntroTv = itemIntroTv;
    this.itemTitleTv = itemTitleTv;
    this.itemUsersTv = itemUsersTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_make_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakeListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // The card is the root itself, so this field can never be the missing view reported below.
      CardView itemCardView = (CardView) rootView;

      // id is set before each lookup, so when a lookup fails and breaks out, id already names that
      // view. For example, if cover and intro are found but item_title_tv is not, the message
      // names item_title_tv and item_users_tv is never searched.
      id = R.id.item_cover_iv;
      ImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
        break missingId;
      }

      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      id = R.id.item_users_tv;
      TextView itemUsersTv = ViewBindings.findChildViewById(rootView, id);
      if (itemUsersTv == null) {
        break missingId;
      }

      return new ItemMakeListLayoutBinding((CardView) rootView, itemCardView, itemCoverIv,
          itemIntroTv, itemTitleTv, itemUsersTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
