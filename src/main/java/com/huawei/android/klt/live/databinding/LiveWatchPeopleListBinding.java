/*
 * Binds a ConstraintLayout panel with a close image and a LiveWatcherListContent child, either by
 * inflating its layout resource or by wrapping an existing tree. Both inflate overloads delegate
 * to bind. bind checks the close image before the content and throws, naming whichever one is
 * missing first.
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

import com.huawei.android.klt.live.ui.livewidget.LiveWatcherListContent;

public final class LiveWatchPeopleListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView liveWatchListClose;

    @NonNull
    public final LiveWatcherListContent watchListContent;

    public LiveWatchPeopleListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView liveWatchListClose,
        @NonNull LiveWatcherListContent watchListContent) {
        this.rootView = rootView;
        this.liveWatchListClose = liveWatchListClose;
        this.watchListContent = watchListContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveWatchPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent and left unattached, so the caller must add the
        // returned root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveWatchPeopleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.live_watch_people_list, parent, false);
        // Attaching is done here by hand instead of through the inflater, so the binding's root
        // stays the inflated layout. Calling with a null parent and attachToParent true makes this
        // call throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveWatchPeopleListBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.liveWatchListClose;
            ImageView liveWatchListClose = rootView.findViewById(id);
            if (liveWatchListClose == null) {
                break missingId;
            }

            id = ViewIds.watchListContent;
            LiveWatcherListContent watchListContent = rootView.findViewById(id);
            if (watchListContent == null) {
                break missingId;
            }

            // Both children are found before the cast, so a missing view is reported ahead of a
            // wrong root type.
            return new LiveWatchPeopleListBinding((ConstraintLayout) rootView, liveWatchListClose, watchListContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
