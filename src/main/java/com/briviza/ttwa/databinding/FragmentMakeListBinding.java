/*
 * Binds the fragment_make_list layout, a FrameLayout root, to fields for an empty-state view, a
 * RecyclerView and a SwipeRefreshLayout. inflate creates the tree and always finishes in bind.
 * bind resolves the three children by id in field order and builds the instance through the
 * private constructor only when all exist. A missing child ends bind with a NullPointerException
 * naming its id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.CustomEmptyView;

public final class FragmentMakeListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomEmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshView;

    /**
     * Private, so bind alone creates instances, and only after every lookup has returned a view.
     */
    private FragmentMakeListBinding(@NonNull FrameLayout rootView,
            @NonNull CustomEmptyView emptyView,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMakeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMakeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the FrameLayout root is returned. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_make_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMakeListBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and keeps id pointing at the view
        // that was not found.
        missingId: {
            id = R.id.emptyView;
            CustomEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshView;
            SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            // The FrameLayout cast raises ClassCastException when bind receives a root of another
            // type.
            return new FragmentMakeListBinding((FrameLayout) rootView, emptyView, recyclerView,
                    refreshView);
        }
        // Example: with refreshView absent, the first two lookups succeed and id holds
        // R.id.refreshView, so the message ends in id/refreshView.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
