/*
 * Binds the state-activity layout: a title bar and a loading state view are found by id under the
 * root, and the root ConstraintLayout itself is exposed as contentLayout. The inflate overloads
 * build the tree and hand it to bind, which throws if either child is absent.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;

public final class HostActivityStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final ConstraintLayout contentLayout;

    public HostActivityStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull KltTitleBar titleBar,
            @NonNull SimpleStateView loadingView,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostActivityStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostActivityStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attaching is false, the inflater returns the layout's own root, which bind
        // requires. The parent only supplies layout params, and addView does the attaching.
        View root = inflater.inflate(LayoutRes.host_activity_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostActivityStateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw, with id naming the absent view.
        missingId: {
            // The title bar is bound from the klt_state_titlebar id, not from an id matching its
            // field name.
            id = IdRes.klt_state_titlebar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = IdRes.loadingView;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            // contentLayout is the root cast, not a child lookup, so rootView and contentLayout
            // are the same object. A root that is not a ConstraintLayout fails here with
            // ClassCastException, after both lookups succeed.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            return new HostActivityStateBinding((ConstraintLayout) rootView, titleBar, loadingView,
                    contentLayout);
        }
        // Only the first of the two lookups that came back null is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
