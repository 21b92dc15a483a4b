/*
 * Binds item_marketing_album_grid_layout, a LinearLayout root holding one required
 * RoundedImageView from the roundedimageview library. Inflation and binding follow one path:
 * inflate the layout, attach it to a parent if asked, then resolve the image view in bind, which
 * fails if the view is not there.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briviza.ttwa.R;

public final class ItemMarketingAlbumGridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView itemCoverIv;

  private ItemMarketingAlbumGridLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemCoverIv) {
    this.rootView = rootView;
    this.itemCoverIv = itemCoverIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketingAlbumGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketingAlbumGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_marketing_album_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketingAlbumGridLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      RoundedImageView itemCoverIv = ViewBindings.findChildViewById(rootView, R.id.item_cover_iv);
      if (itemCoverIv == null) {
        id = R.id.item_cover_iv;
        break missingId;
      }

      return new ItemMarketingAlbumGridLayoutBinding((LinearLayout) rootView, itemCoverIv);
    }
    // Reached only by breaking out of the labeled block. The ID is turned into its resource name,
    // for example com.briviza.ttwa:id/item_cover_iv, so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
