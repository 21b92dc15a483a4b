/*
 * Binds the activity_puzzle_list layout: a FrameLayout root with an ImageView, a CustomEmptyView,
 * a MagicIndicator and a ViewPager2. inflate creates the view tree and hands its root to bind.
 * bind searches below that root for each id in turn and builds the object only when all four are
 * found. Every public field is therefore set and non-null for the life of the instance.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPuzzleListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomEmptyView puzzleEmptyView;

  @NonNull
  public final MagicIndicator puzzleIndicator;

  @NonNull
  public final ViewPager2 puzzleViewPager;

  /**
   * Private so that instances come only from bind, which supplies views it has already checked.
   */
  private ActivityPuzzleListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull CustomEmptyView puzzleEmptyView, @NonNull MagicIndicator puzzleIndicator,
      @NonNull ViewPager2 puzzleViewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.puzzleEmptyView = puzzleEmptyView;
    this.puzzleIndicator = puzzleIndicator;
    this.puzzleViewPager = puzzleViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attach false the call returns the new
    // root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_puzzle_list, parent, false);
    // When true, parent must be non-null, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step stores its id before searching, so a failure leaves id pointing at the view that
      // was not found. Example: if puzzleIndicator is absent, id stays R.id.puzzleIndicator and
      // puzzleViewPager is never looked up.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.puzzle_empty_view;
      CustomEmptyView puzzleEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleEmptyView == null) {
        break missingId;
      }

      id = R.id.puzzleIndicator;
      MagicIndicator puzzleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (puzzleIndicator == null) {
        break missingId;
      }

      id = R.id.puzzleViewPager;
      ViewPager2 puzzleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (puzzleViewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose top view is another type throws
      // ClassCastException here.
      return new ActivityPuzzleListBinding((FrameLayout) rootView, ivBack, puzzleEmptyView,
          puzzleIndicator, puzzleViewPager);
    }
    // getResourceName maps the failed id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
