/*
 * Wraps a LinearLayout holding one ShapeTextView child. bind finds that child by id and throws,
 * naming the id, if it is absent.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.widget.custom.ShapeTextView;

public final class LiveWatcherListBtnLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeTextView liveWatchNumber;

    /**
     * This is not a child: bind passes the same cast root as both rootView and container.
     */
    @NonNull
    public final LinearLayout container;

    public LiveWatcherListBtnLayoutBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView liveWatchNumber,
        @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.liveWatchNumber = liveWatchNumber;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveWatcherListBtnLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.live_watch_number;
            ShapeTextView liveWatchNumber = rootView.findViewById(id);
            if (liveWatchNumber == null) {
                break missingId;
            }

            // The cast comes only after the text view is found. A root of another type that
            // contains the view fails here with ClassCastException.
            LinearLayout container = (LinearLayout) rootView;
            return new LiveWatcherListBtnLayoutBinding(container, liveWatchNumber, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
