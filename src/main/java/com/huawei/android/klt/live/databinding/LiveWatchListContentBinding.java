/*
 * Binds a ConstraintLayout list panel made of a RecyclerView, a SmartRefreshLayout and a title
 * TextView. bind resolves the three children in that order and returns a binding only when each
 * one is found. The first absent id is named in the thrown exception.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveWatchListContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView liveWatchListRecyclerview;

    /**
     * This is kept as a separate reference. bind does not check whether the recycler view sits
     * inside this refresh layout.
     */
    @NonNull
    public final SmartRefreshLayout liveWatchRefreshlayout;

    @NonNull
    public final TextView liveWatcherListTitle;

    public LiveWatchListContentBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView liveWatchListRecyclerview, @NonNull SmartRefreshLayout liveWatchRefreshlayout,
        @NonNull TextView liveWatcherListTitle) {
        this.rootView = rootView;
        this.liveWatchListRecyclerview = liveWatchListRecyclerview;
        this.liveWatchRefreshlayout = liveWatchRefreshlayout;
        this.liveWatcherListTitle = liveWatcherListTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveWatchListContentBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Only the findViewById results are checked here. A root that is not a
            // ConstraintLayout still passes these lookups and fails later, at the cast.
            id = ViewIds.live_watch_list_recyclerview;
            RecyclerView liveWatchListRecyclerview = rootView.findViewById(id);
            if (liveWatchListRecyclerview == null) {
                break missingId;
            }

            id = ViewIds.live_watch_refreshlayout;
            SmartRefreshLayout liveWatchRefreshlayout = rootView.findViewById(id);
            if (liveWatchRefreshlayout == null) {
                break missingId;
            }

            id = ViewIds.liveWatcherListTitle;
            TextView liveWatcherListTitle = rootView.findViewById(id);
            if (liveWatcherListTitle == null) {
                break missingId;
            }

            return new LiveWatchListContentBinding((ConstraintLayout) rootView, liveWatchListRecyclerview,
                liveWatchRefreshlayout, liveWatcherListTitle);
        }
        // This line is reached only by a break, with id set to the view that was not found. For
        // example, id is ViewIds.liveWatcherListTitle when the list and the refresh layout exist
        // but the title does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
