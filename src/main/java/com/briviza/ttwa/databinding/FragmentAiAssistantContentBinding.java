/*
 * Wraps the fragment_ai_assistant_content layout so callers reach its seven child views through
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds each child by id and only then calls the private constructor, so every
 * instance has all fields set. The first child that is not found stops bind with a
 * NullPointerException naming its id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class FragmentAiAssistantContentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot. bind casts it to
     * FrameLayout, so a root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field is assigned once, from a lookup in bind that already passed its null
     * check, so it never holds null after construction.
     */
    @NonNull
    public final LinearLayout btnRefreshGenerating;

    @NonNull
    public final CustomEmptyView emptyView;

    @NonNull
    public final LinearLayout layoutGenerating;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvGeneratingSubtitle;

    @NonNull
    public final TextView tvGeneratingTitle;

    /**
     * Private, so bind is the only way to build an instance and every reference arriving here has
     * already been checked.
     */
    private FragmentAiAssistantContentBinding(@NonNull FrameLayout rootView,
                                              @NonNull LinearLayout btnRefreshGenerating,
                                              @NonNull CustomEmptyView emptyView,
                                              @NonNull LinearLayout layoutGenerating,
                                              @NonNull RecyclerView recyclerView,
                                              @NonNull SwipeRefreshLayout refreshLayout,
                                              @NonNull TextView tvGeneratingSubtitle,
                                              @NonNull TextView tvGeneratingTitle) {
        this.rootView = rootView;
        this.btnRefreshGenerating = btnRefreshGenerating;
        this.emptyView = emptyView;
        this.layoutGenerating = layoutGenerating;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvGeneratingSubtitle = tvGeneratingSubtitle;
        this.tvGeneratingTitle = tvGeneratingTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiAssistantContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAiAssistantContentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout's
        // own root and not the parent. A given parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_ai_assistant_content, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiAssistantContentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below, with id
        // still holding the id just tried. A full success returns from inside the block, so the
        // throw runs only when a view is missing.
        missingId: {
            // Lookups run in field order, so when several views are missing, the first one checked
            // is the one reported.
            id = R.id.btnRefreshGenerating;
            // findChildViewById searches below rootView and returns null when no view carries the
            // id.
            LinearLayout btnRefreshGenerating = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshGenerating == null) {
                break missingId;
            }

            id = R.id.emptyView;
            CustomEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.layoutGenerating;
            LinearLayout layoutGenerating = ViewBindings.findChildViewById(rootView, id);
            if (layoutGenerating == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tvGeneratingSubtitle;
            TextView tvGeneratingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGeneratingSubtitle == null) {
                break missingId;
            }

            id = R.id.tvGeneratingTitle;
            TextView tvGeneratingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGeneratingTitle == null) {
                break missingId;
            }

            return new FragmentAiAssistantContentBinding((FrameLayout) rootView, btnRefreshGenerating,
                    emptyView, layoutGenerating, recyclerView, refreshLayout, tvGeneratingSubtitle,
                    tvGeneratingTitle);
        }
        // Example: if refreshLayout is absent, the first four lookups succeed and id still holds
        // R.id.refreshLayout at the break. The message then ends with that resource name in
        // package:id/refreshLayout form.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
