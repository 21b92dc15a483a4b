// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.util.List;

/**
 * A full-window black viewer paging through the images (one PhotoView per page, filled by the
 * XPopupImageLoader) with an "n/total" counter; a tap on an image closes it.
 */
public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    /**
     * Kept only for updateSrcView: this stub opens and closes with no animation from this view and
     * never calls the loader's loadSnapshot, whereas XPopup's viewer zooms the image out of its
     * source view and back into it.
     */
    private ImageView srcView;
    private int position;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.position = position;
        this.urls = urls;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        contentFillWidth = contentFillHeight = true;
    }

    /** The image on the calling screen that the current page stands for. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    @Override
    protected View createPopupContent() {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        TextView counter = xpText(context, "", 15, Color.WHITE);
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout page = new FrameLayout(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                PhotoView photo = new PhotoView(parent.getContext());
                // A tap closes the viewer at once; there is no pinch zoom or drag-down-to-close as
                // in XPopup's viewer.
                photo.setOnClickListener(v -> dismiss());
                page.addView(photo, new FrameLayout.LayoutParams(-1, -1));
                ProgressBar progress = new ProgressBar(parent.getContext());
                progress.setVisibility(GONE);
                page.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
                ViewGroup page = (ViewGroup) holder.itemView;
                if (imageLoader != null) {
                    imageLoader.loadImage(pos, urls.get(pos), ImageViewerPopupView.this,
                            (PhotoView) page.getChildAt(0), (ProgressBar) page.getChildAt(1));
                }
            }

            @Override
            public int getItemCount() {
                return urls == null ? 0 : urls.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                counter.setText((pos + 1) + "/" + urls.size());
                if (pos == position) return; // only a real page change reports back
                position = pos;
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, pos);
            }
        });
        pager.setCurrentItem(position, false);
        counter.setText((position + 1) + "/" + (urls == null ? 0 : urls.size()));
        counter.setVisibility(urls != null && urls.size() > 1 ? VISIBLE : GONE);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = xpDp(context, 32);
        root.addView(counter, lp);
        return root;
    }
}
