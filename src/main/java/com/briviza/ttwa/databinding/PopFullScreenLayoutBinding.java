/*
 * Binds the pop_full_screen_layout view tree, a FrameLayout root holding one
 * StandardGSYVideoPlayer, to typed fields. inflate creates the tree and passes its root to bind,
 * which finds the player by ID and keeps it for callers.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class PopFullScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StandardGSYVideoPlayer popVideoPlayer;

  private PopFullScreenLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull StandardGSYVideoPlayer popVideoPlayer) {
    this.rootView = rootView;
    this.popVideoPlayer = popVideoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root rather than parent; adding it to parent
    // is done separately just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_full_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFullScreenLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    // findChildViewById returns null when no child has this ID, and the generic result is assigned
    // to the player type; a child with this ID but of another type fails with ClassCastException.
    missingId: {
      id = R.id.pop_video_player;
      StandardGSYVideoPlayer popVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (popVideoPlayer == null) {
        break missingId;
      }

      return new PopFullScreenLayoutBinding((FrameLayout) rootView, popVideoPlayer);
    }
    // On a missing player, id is R.id.pop_video_player, and its full resource name goes into the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
