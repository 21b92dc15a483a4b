/*
 * Holds a KeyboardLayout root and the views under it: an EditText, a RecyclerView, a
 * SwipeRefreshLayout, three ImageViews and a TextView. The inflate overloads build the tree and
 * pass its root to bind. bind resolves child ids in order and throws NullPointerException naming
 * the first missing one. The root is exposed twice, through getRoot and through the keyboardLayout
 * field.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.KeyboardLayout;

public final class ActivityMakeAiBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText inputMsgEt;

  /**
   * This is the same object as rootView, not a separate child; bind fills it by casting the root
   * rather than by an id lookup.
   */
  @NonNull
  public final KeyboardLayout keyboardLayout;

  @NonNull
  public final RecyclerView msgRv;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final ImageView reportIv;

  @NonNull
  public final ImageView sendMsgIv;

  @NonNull
  public final TextView titleTv;

  private ActivityMakeAiBinding(@NonNull KeyboardLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText inputMsgEt, @NonNull KeyboardLayout keyboardLayout,
      @NonNull RecyclerView msgRv, @NonNull SwipeRefreshLayout refreshView,
      @NonNull ImageView reportIv, @NonNull ImageView sendMsgIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.inputMsgEt = inputMsgEt;
    this.keyboardLayout = keyboardLayout;
    this.msgRv = msgRv;
    this.refreshView = refreshView;
    this.reportIv = reportIv;
    this.sendMsgIv = sendMsgIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that parent can still shape the root's LayoutParams while
    // detached. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_make_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeAiBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null from any lookup below breaks to the throw after the block, with id left on that
    // lookup. For example, a missing report_iv means back_iv through refreshView were found, and
    // sendMsgIv and title_tv are skipped.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.inputMsgEt;
      EditText inputMsgEt = ViewBindings.findChildViewById(rootView, id);
      if (inputMsgEt == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself is cast. A root of another
      // type throws ClassCastException at this point, after back_iv and inputMsgEt were found but
      // before msgRv and later ids are searched.
      KeyboardLayout keyboardLayout = (KeyboardLayout) rootView;

      id = R.id.msgRv;
      RecyclerView msgRv = ViewBindings.findChildViewById(rootView, id);
      if (msgRv == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.report_iv;
      ImageView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      id = R.id.sendMsgIv;
      ImageView sendMsgIv = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast again here for the rootView slot; it succeeds because the earlier cast
      // already passed.
      return new ActivityMakeAiBinding((KeyboardLayout) rootView, backIv, inputMsgEt,
          keyboardLayout, msgRv, refreshView, reportIv, sendMsgIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
