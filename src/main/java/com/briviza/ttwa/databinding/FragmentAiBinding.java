/*
 * Binds the fragment_ai layout, whose root is a KeyboardLayout, to fields for its clear icon,
 * message input, message list and send text view. inflate creates the tree and passes it to bind.
 * bind resolves the children by id and builds the instance through the private constructor. The
 * first child not found ends bind with a NullPointerException naming its id.
 */
package com.briviza.ttwa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briviza.ttwa.R;
import com.briviza.ttwa.views.KeyboardLayout;

public final class FragmentAiBinding implements ViewBinding {
    @NonNull
    private final KeyboardLayout rootView;

    @NonNull
    public final ImageView clearIv;

    @NonNull
    public final EditText inputMsgEt;

    /**
     * Same object as rootView. bind gets it by casting the root, not by lookup, so keyboardLayout
     * and getRoot() return the same view.
     */
    @NonNull
    public final KeyboardLayout keyboardLayout;

    @NonNull
    public final RecyclerView msgRv;

    @NonNull
    public final TextView sendMsgTv;

    private FragmentAiBinding(@NonNull KeyboardLayout rootView,
            @NonNull ImageView clearIv,
            @NonNull EditText inputMsgEt,
            @NonNull KeyboardLayout keyboardLayout,
            @NonNull RecyclerView msgRv,
            @NonNull TextView sendMsgTv) {
        this.rootView = rootView;
        this.clearIv = clearIv;
        this.inputMsgEt = inputMsgEt;
        this.keyboardLayout = keyboardLayout;
        this.msgRv = msgRv;
        this.sendMsgTv = sendMsgTv;
    }

    @Override
    @NonNull
    public KeyboardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned. The parent still shapes its
        // layout params, and addView below attaches it only when asked, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clearIv;
            ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
            if (clearIv == null) {
                break missingId;
            }

            id = R.id.inputMsgEt;
            EditText inputMsgEt = ViewBindings.findChildViewById(rootView, id);
            if (inputMsgEt == null) {
                break missingId;
            }

            // There is no lookup or null check here, and id keeps R.id.inputMsgEt. This step
            // cannot reach the throw, because a failing cast raises ClassCastException first.
            KeyboardLayout keyboardLayout = (KeyboardLayout) rootView;
            id = R.id.msgRv;
            RecyclerView msgRv = ViewBindings.findChildViewById(rootView, id);
            if (msgRv == null) {
                break missingId;
            }

            id = R.id.sendMsgTv;
            TextView sendMsgTv = ViewBindings.findChildViewById(rootView, id);
            if (sendMsgTv == null) {
                break missingId;
            }

            return new FragmentAiBinding((KeyboardLayout) rootView, clearIv, inputMsgEt,
                    keyboardLayout, msgRv, sendMsgTv);
        }
        // id holds the last id looked up, so the message names the first view found missing. For
        // an absent sendMsgTv it ends in id/sendMsgTv.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
