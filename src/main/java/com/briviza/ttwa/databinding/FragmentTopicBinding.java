/*
 * Binds the fragment_topic layout, a FrameLayout root, to fields for an empty-state view, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads pass the new tree to bind. bind
 * looks the three children up by id in that order and creates the instance only after all are
 * found. The first missing one ends bind with a NullPointerException naming its id.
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

public final class FragmentTopicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomEmptyView emptyTopic;

    @NonNull
    public final RecyclerView recyclerTopic;

    @NonNull
    public final SwipeRefreshLayout refreshTopic;

    /**
     * Private, so every instance comes from bind with arguments that passed their null checks.
     */
    private FragmentTopicBinding(@NonNull FrameLayout rootView,
            @NonNull CustomEmptyView emptyTopic,
            @NonNull RecyclerView recyclerTopic,
            @NonNull SwipeRefreshLayout refreshTopic) {
        this.rootView = rootView;
        this.emptyTopic = emptyTopic;
        this.recyclerTopic = recyclerTopic;
        this.refreshTopic = refreshTopic;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the FrameLayout root is returned rather than the parent.
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTopicBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id left on that view's id. A full success
        // returns from inside the block, so the throw runs only on a missing view.
        missingId: {
            id = R.id.emptyTopic;
            CustomEmptyView emptyTopic = ViewBindings.findChildViewById(rootView, id);
            if (emptyTopic == null) {
                break missingId;
            }

            id = R.id.recyclerTopic;
            RecyclerView recyclerTopic = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTopic == null) {
                break missingId;
            }

            id = R.id.refreshTopic;
            SwipeRefreshLayout refreshTopic = ViewBindings.findChildViewById(rootView, id);
            if (refreshTopic == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException if the root handed to bind is of
            // another type.
            return new FragmentTopicBinding((FrameLayout) rootView, emptyTopic, recyclerTopic,
                    refreshTopic);
        }
        // Example: with recyclerTopic absent, emptyTopic was found and id holds
        // R.id.recyclerTopic, so the message ends in id/recyclerTopic.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
