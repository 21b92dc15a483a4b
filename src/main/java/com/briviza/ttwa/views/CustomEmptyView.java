/*
 * Shows one inflated layout in three states: empty, error and loading. The empty and error states
 * show an icon and a tip text and hide the loading container. The loading state does the reverse.
 * dismiss hides the whole view, and the boolean overload picks between empty and dismissed.
 */
package com.briviza.ttwa.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.briviza.ttwa.R;

public class CustomEmptyView extends LinearLayout {

    LinearLayout loadingLl;
    ImageView ivLoadingIcon;
    TextView loadingTvTip;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching with true makes the inflated layout a child of this LinearLayout. The three
        // lookups must run before any show method, or those methods hit null fields.
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_loading_view, this, true);
        ivLoadingIcon = itemView.findViewById(R.id.iv_loading_icon);
        loadingTvTip = itemView.findViewById(R.id.loading_tv_tip);
        loadingLl = itemView.findViewById(R.id.loading_ll);
    }

    public void showEmptyView() {
        setVisibility(VISIBLE);
        ivLoadingIcon.setVisibility(VISIBLE);
        // Hides the loading container so that only the icon and the tip show.
        loadingLl.setVisibility(View.GONE);
        loadingTvTip.setVisibility(VISIBLE);
        loadingTvTip.setText(getResources().getString(R.string.empty_no_data));
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Lets a caller pass a result check directly, for example an empty list gives the empty state.
     */
    public void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            showEmptyView();
        } else {
            dismiss();
        }
    }

    public void showEmptyView(@DrawableRes int rId, String tip) {
        setVisibility(VISIBLE);
        ivLoadingIcon.setVisibility(VISIBLE);
        loadingLl.setVisibility(View.GONE);
        loadingTvTip.setVisibility(VISIBLE);
        loadingTvTip.setText(tip);
        // Only this overload changes the icon. The other empty and error calls keep whichever
        // image was set last.
        ivLoadingIcon.setImageResource(rId);
    }

    public void showEmptyView(String tip) {
        setVisibility(VISIBLE);
        ivLoadingIcon.setVisibility(VISIBLE);
        loadingLl.setVisibility(View.GONE);
        loadingTvTip.setVisibility(VISIBLE);
        loadingTvTip.setText(tip);
    }

    /**
     * Uses the same layout as the empty state and differs only in the network error string.
     */
    public void showErrorView() {
        setVisibility(VISIBLE);
        ivLoadingIcon.setVisibility(VISIBLE);
        loadingLl.setVisibility(View.GONE);
        loadingTvTip.setVisibility(VISIBLE);
        loadingTvTip.setText(getResources().getString(R.string.empty_network_error));
    }

    public void showErrorView(String tip) {
        setVisibility(VISIBLE);
        ivLoadingIcon.setVisibility(VISIBLE);
        loadingLl.setVisibility(View.GONE);
        loadingTvTip.setVisibility(VISIBLE);
        loadingTvTip.setText(tip);
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
        // The empty and error variants set the icon back to VISIBLE.
        ivLoadingIcon.setVisibility(GONE);
        // Hides the tip so the loading container shows alone.
        loadingTvTip.setVisibility(GONE);
        loadingLl.setVisibility(VISIBLE);

    }
}
