/*
 * Binds a full-screen watch list made of a close image and a LiveWatcherListContent under a
 * ConstraintLayout root. inflate creates the tree from live_full_screen_watch_list_layout and
 * passes it to bind. bind looks up both children, in order, and builds the holder only when both
 * are present. Otherwise it throws NullPointerException naming the missing ID.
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

public final class LiveFullScreenWatchListLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LiveWatcherListContent watchList;

    /**
     * Arguments are stored by position: root, close image, list content. The parameter named
     * editText becomes watchList.
     */
    public LiveFullScreenWatchListLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView root2, @NonNull LiveWatcherListContent editText) {
        this.root = root;
        this.closeButton = root2;
        this.watchList = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveFullScreenWatchListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveFullScreenWatchListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(LayoutIds.live_full_screen_watch_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveFullScreenWatchListLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // liveWatchListClose is checked first. watchListContent is looked up only if the close
        // image exists, so a missing close image is reported even when the list is also absent.
        int id = ViewIds.liveWatchListClose;
        ImageView closeButton = (ImageView) rootView.findViewById(id);
        if (closeButton != null) {
            id = ViewIds.watchListContent;
            LiveWatcherListContent watchList = (LiveWatcherListContent) rootView.findViewById(id);
            if (watchList != null) {
                // The root view must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new LiveFullScreenWatchListLayoutBinding((ConstraintLayout) rootView, closeButton, watchList);
            }
        }
        // id names whichever lookup returned null.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
