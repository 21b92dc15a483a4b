/*
 * Binds a LinearLayout root to ten views beneath it: a FrameLayout named container, plus three
 * groups named tab_home, tab_make and tab_user, each an ImageView, a LinearLayout and a TextView.
 * Both inflate overloads route through bind. bind checks every id in a fixed order and either
 * returns a holder whose fields are all non-null or throws NullPointerException naming the first
 * absent id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView tabHomeIv;

  @NonNull
  public final LinearLayout tabHomeLl;

  @NonNull
  public final TextView tabHomeTv;

  @NonNull
  public final ImageView tabMakeIv;

  @NonNull
  public final LinearLayout tabMakeLl;

  @NonNull
  public final TextView tabMakeTv;

  @NonNull
  public final ImageView tabUserIv;

  @NonNull
  public final LinearLayout tabUserLl;

  @NonNull
  public final TextView tabUserTv;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView tabHomeIv, @NonNull LinearLayout tabHomeLl, @NonNull TextView tabHomeTv,
      @NonNull ImageView tabMakeIv, @NonNull LinearLayout tabMakeLl, @NonNull TextView tabMakeTv,
      @NonNull ImageView tabUserIv, @NonNull LinearLayout tabUserLl, @NonNull TextView tabUserTv) {
    // The constructor is private; its only caller is bind, which has confirmed all ten views
    // exist.
    this.rootView = rootView;
    this.container = container;
    this.tabHomeIv = tabHomeIv;
    this.tabHomeLl = tabHomeLl;
    this.tabHomeTv = tabHomeTv;
    this.tabMakeIv = tabMakeIv;
    this.tabMakeLl = tabMakeLl;
    this.tabMakeTv = tabMakeTv;
    this.tabUserIv = tabUserIv;
    this.tabUserLl = tabUserLl;
    this.tabUserTv = tabUserTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches; addView does that below. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // On any null result, control breaks here to the throw, and id names that lookup. For example,
    // if tab_make_ll is absent, container, tab_home_iv, tab_home_ll, tab_home_tv and tab_make_iv
    // were already found, and tab_make_tv onward are never searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tab_home_iv;
      ImageView tabHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeIv == null) {
        break missingId;
      }

      id = R.id.tab_home_ll;
      LinearLayout tabHomeLl = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeLl == null) {
        break missingId;
      }

      id = R.id.tab_home_tv;
      TextView tabHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeTv == null) {
        break missingId;
      }

      id = R.id.tab_make_iv;
      ImageView tabMakeIv = ViewBindings.findChildViewById(rootView, id);
      if (tabMakeIv == null) {
        break missingId;
      }

      id = R.id.tab_make_ll;
      LinearLayout tabMakeLl = ViewBindings.findChildViewById(rootView, id);
      if (tabMakeLl == null) {
        break missingId;
      }

      id = R.id.tab_make_tv;
      TextView tabMakeTv = ViewBindings.findChildViewById(rootView, id);
      if (tabMakeTv == null) {
        break missingId;
      }

      id = R.id.tab_user_iv;
      ImageView tabUserIv = ViewBindings.findChildViewById(rootView, id);
      if (tabUserIv == null) {
        break missingId;
      }

      id = R.id.tab_user_ll;
      LinearLayout tabUserLl = ViewBindings.findChildViewById(rootView, id);
      if (tabUserLl == null) {
        break missingId;
      }

      id = R.id.tab_user_tv;
      TextView tabUserTv = ViewBindings.findChildViewById(rootView, id);
      if (tabUserTv == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups pass, and it throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, container, tabHomeIv, tabHomeLl,
          tabHomeTv, tabMakeIv, tabMakeLl, tabMakeTv, tabUserIv, tabUserLl, tabUserTv);
    }
    // getResourceName gives the package:type/entry form of the failed id, and would itself throw
    // if the id were not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
