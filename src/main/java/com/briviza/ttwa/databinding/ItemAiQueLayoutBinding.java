/*
 * Binds the FrameLayout root of item_ai_que_layout to one child TextView. inflate builds the tree
 * from the resource and passes it to bind, which finds the TextView by id and either returns a
 * complete binding or throws with the missing id's name.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;

public final class ItemAiQueLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child reference, located by id under the root.
     */
    @NonNull
    public final TextView itemAiQuestionTv;

    /**
     * Private; only bind creates instances.
     */
    private ItemAiQueLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView itemAiQuestionTv) {
        this.rootView = rootView;
        this.itemAiQuestionTv = itemAiQuestionTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiQueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiQueLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params but is not attached during inflation; attachment below needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_ai_que_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiQueLayoutBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so a break always reports item_ai_question_tv.
        missingId: {
            id = R.id.item_ai_question_tv;
            TextView itemAiQuestionTv = ViewBindings.findChildViewById(rootView, id);
            if (itemAiQuestionTv == null) {
                break missingId;
            }

            // Requires a FrameLayout root, or the cast throws ClassCastException.
            return new ItemAiQueLayoutBinding((FrameLayout) rootView, itemAiQuestionTv);
        }
        // Converts the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
