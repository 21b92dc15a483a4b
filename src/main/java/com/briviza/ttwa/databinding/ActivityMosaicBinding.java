/*
 * Binds the activity_mosaic layout, the largest of these at nineteen required views: a
 * BubbleSeekBar, several ImageViews, three LinearLayout sections, two RecyclerViews and four
 * TextViews. inflate creates the tree and calls bind. bind checks each id in the same alphabetical
 * order as the fields and stops at the first id that is absent. Only when all nineteen are found
 * does the private constructor store them with the LinearLayout root, for callers to read through
 * the final fields and getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.xw.repo.BubbleSeekBar;

public final class ActivityMosaicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BubbleSeekBar comes from the com.xw.repo library, and bind requires a view of exactly that
   * class, or a subclass, under R.id.bubbleSb.
   */
  @NonNull
  public final BubbleSeekBar bubbleSb;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView degreeTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView ivBack;

  /**
   * layoutDegree, layoutShape and layoutStyle are separate LinearLayout lookups, and each one is
   * required.
   */
  @NonNull
  public final LinearLayout layoutDegree;

  @NonNull
  public final LinearLayout layoutShape;

  @NonNull
  public final LinearLayout layoutStyle;

  /**
   * Held as a plain View, so any view class is accepted under R.id.mask_view.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final RecyclerView recyclerContent;

  @NonNull
  public final ImageView redoIv;

  @NonNull
  public final ImageView shapeCircleIv;

  @NonNull
  public final ImageView shapeLineIv;

  @NonNull
  public final ImageView shapeRectIv;

  @NonNull
  public final TextView tabShapeTv;

  @NonNull
  public final TextView tabStyleTv;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView undoIv;

  /**
   * Takes the root plus the nineteen views that bind found. A new view needs a field, a parameter
   * here, an assignment and a lookup in bind, and the argument list in bind must follow this
   * parameter order.
   */
  private ActivityMosaicBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar bubbleSb, @NonNull FrameLayout containerLayout,
      @NonNull TextView degreeTv, @NonNull ImageView deleteIv, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutDegree, @NonNull LinearLayout layoutShape,
      @NonNull LinearLayout layoutStyle, @NonNull View maskView,
      @NonNull RecyclerView recyclerCategory, @NonNull RecyclerView recyclerContent,
      @NonNull ImageView redoIv, @NonNull ImageView shapeCircleIv, @NonNull ImageView shapeLineIv,
      @NonNull ImageView shapeRectIv, @NonNull TextView tabShapeTv, @NonNull TextView tabStyleTv,
      @NonNull TextView tvSave, @NonNull ImageView undoIv) {
    this.rootView = rootView;
    this.bubbleSb = bubbleSb;
    this.containerLayout = containerLayout;
    this.degreeTv = degreeTv;
    this.deleteIv = deleteIv;
    this.ivBack = ivBack;
    this.layoutDegree = layoutDegree;
    this.layoutShape = layoutShape;
    this.layoutStyle = layoutStyle;
    this.maskView = maskView;
    this.recyclerCategory = recyclerCategory;
    this.recyclerContent = recyclerContent;
    this.redoIv = redoIv;
    this.shapeCircleIv = shapeCircleIv;
    this.shapeLineIv = shapeLineIv;
    this.shapeRectIv = shapeRectIv;
    this.tabShapeTv = tabShapeTv;
    this.tabStyleTv = tabStyleTv;
    this.tvSave = tvSave;
    this.undoIv = undoIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below rather than by the inflater, so the layout's own root
    // comes back even when it is attached.
    View root = inflater.inflate(R.layout.activity_mosaic, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMosaicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // First of nineteen checks. If bubbleSb is absent, bind throws before any other view is
      // searched.
      id = R.id.bubbleSb;
      BubbleSeekBar bubbleSb = ViewBindings.findChildViewById(rootView, id);
      if (bubbleSb == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.degreeTv;
      TextView degreeTv = ViewBindings.findChildViewById(rootView, id);
      if (degreeTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutDegree;
      LinearLayout layoutDegree = ViewBindings.findChildViewById(rootView, id);
      if (layoutDegree == null) {
        break missingId;
      }

      id = R.id.layoutShape;
      LinearLayout layoutShape = ViewBindings.findChildViewById(rootView, id);
      if (layoutShape == null) {
        break missingId;
      }

      id = R.id.layoutStyle;
      LinearLayout layoutStyle = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle == null) {
        break missingId;
      }

      // The id is mask_view but the field is maskView. The same conversion from snake_case applies
      // to delete_iv, iv_back, redo_iv and the other underscore ids.
      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.recyclerCategory;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.recyclerContent;
      RecyclerView recyclerContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContent == null) {
        break missingId;
      }

      id = R.id.redo_iv;
      ImageView redoIv = ViewBindings.findChildViewById(rootView, id);
      if (redoIv == null) {
        break missingId;
      }

      id = R.id.shape_circle_iv;
      ImageView shapeCircleIv = ViewBindings.findChildViewById(rootView, id);
      if (shapeCircleIv == null) {
        break missingId;
      }

      id = R.id.shape_line_iv;
      ImageView shapeLineIv = ViewBindings.findChildViewById(rootView, id);
      if (shapeLineIv == null) {
        break missingId;
      }

      id = R.id.shape_rect_iv;
      ImageView shapeRectIv = ViewBindings.findChildViewById(rootView, id);
      if (shapeRectIv == null) {
        break missingId;
      }

      id = R.id.tab_shape_tv;
      TextView tabShapeTv = ViewBindings.findChildViewById(rootView, id);
      if (tabShapeTv == null) {
        break missingId;
      }

      id = R.id.tab_style_tv;
      TextView tabStyleTv = ViewBindings.findChildViewById(rootView, id);
      if (tabStyleTv == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Last check. With eighteen views found and undo_iv absent, id is R.id.undo_iv at the break
      // and the exception names it.
      id = R.id.undo_iv;
      ImageView undoIv = ViewBindings.findChildViewById(rootView, id);
      if (undoIv == null) {
        break missingId;
      }

      // Arguments are matched by position. shapeCircleIv, shapeLineIv and shapeRectIv share a
      // type, as do tabShapeTv, tabStyleTv and tvSave, so swapping two of them would still compile
      // but bind the wrong view. The cast also requires the root to be a LinearLayout.
      return new ActivityMosaicBinding((LinearLayout) rootView, bubbleSb, containerLayout, degreeTv,
          deleteIv, ivBack, layoutDegree, layoutShape, layoutStyle, maskView, recyclerCategory,
          recyclerContent, redoIv, shapeCircleIv, shapeLineIv, shapeRectIv, tabShapeTv, tabStyleTv,
          tvSave, undoIv);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
