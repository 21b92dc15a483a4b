/*
 * Binds the custom input popup layout, whose root is a LinearLayout, to five typed fields: three
 * TextViews, an ImageView and an EditText. inflate creates the tree from the layout resource and
 * passes its root to bind, and callers can also call bind on a root they already hold. bind checks
 * the five ids in order and throws on the first one that is absent, so every field of a returned
 * binding is non-null.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class PopupCustomInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView btnPopupClose;

  @NonNull
  public final EditText etInputContent;

  @NonNull
  public final TextView tvPopupTitle;

  private PopupCustomInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ImageView btnPopupClose,
      @NonNull EditText etInputContent, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnPopupClose = btnPopupClose;
    this.etInputContent = etInputContent;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for that container; the root is
    // attached by addView, and only when asked, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popup_custom_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the failing resource, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnPopupClose;
      ImageView btnPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupClose == null) {
        break missingId;
      }

      id = R.id.etInputContent;
      // The view with this id must be an EditText or a subclass of it; any other type fails the
      // assignment cast with ClassCastException instead of the missing-view error.
      EditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.tvPopupTitle;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed a child view instead of the layout root.
      return new PopupCustomInputLayoutBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnPopupClose, etInputContent, tvPopupTitle);
    }
    // The full resource name, e.g. "com.briviza.ttwa:id/btnConfirm", makes the missing view easy to
    // find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
