/*
 * Binds the option-list popup layout, whose root is a LinearLayout, to four typed fields:
 * btnCancel, btnPopupClose, rvOptionList and tvPopupTitle. inflate builds the tree from the layout
 * resource and delegates to bind, which checks the four ids in order and throws on the first one
 * missing, so a returned binding has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class PopupCustomOptionListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnPopupClose;

  @NonNull
  public final RecyclerView rvOptionList;

  @NonNull
  public final TextView tvPopupTitle;

  private PopupCustomOptionListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnPopupClose,
      @NonNull RecyclerView rvOptionList, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPopupClose = btnPopupClose;
    this.rvOptionList = rvOptionList;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomOptionListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomOptionListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached by addView,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.popup_custom_option_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomOptionListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPopupClose;
      ImageView btnPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupClose == null) {
        break missingId;
      }

      id = R.id.rvOptionList;
      // The RecyclerView is only found here; its adapter and layout manager are left for the
      // caller to set.
      RecyclerView rvOptionList = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionList == null) {
        break missingId;
      }

      id = R.id.tvPopupTitle;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root, and the argument order
      // must match the private constructor's parameters.
      return new PopupCustomOptionListLayoutBinding((LinearLayout) rootView, btnCancel,
          btnPopupClose, rvOptionList, tvPopupTitle);
    }
    // Reached only after a break, so id names the first absent view: if btnCancel and rvOptionList
    // were both missing, only btnCancel would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
