/*
 * Binds a top bar layout that holds a back image, either by inflating its layout resource or by
 * wrapping a view that already exists. Both inflate overloads end in bind, which finds the back
 * image by id and throws with the id's resource name if the image is absent.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LiveUnpushTopBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    public LiveUnpushTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveUnpushTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is inflated without a parent's layout parameters and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveUnpushTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so the root's layout parameters are built against it.
        // Attaching is done separately below, so when attachToParent is true the parent must not
        // be null.
        View root = inflater.inflate(LayoutIds.live_unpush_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveUnpushTopBarBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds, so a missing back image is reported
            // before a wrong root type would be.
            return new LiveUnpushTopBarBinding((ConstraintLayout) rootView, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
