/*
 * Inflates or binds the playback list content layout, a ConstraintLayout holding a title TextView
 * and a RecyclerView. Both inflate overloads end in bind, so every binding, however it is
 * obtained, passes the same two lookups. The one-argument form inflates with no parent and no
 * attachment.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LivePlaybackListContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView listTitle;
    @NonNull
    public final RecyclerView recyclerView;

    public LivePlaybackListContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.rootLayout = constraintLayout;
        this.listTitle = textView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlaybackListContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LivePlaybackListContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which is what bind needs; a non-null parent still supplies layout
        // parameters.
        View inflate = layoutInflater.inflate(LayoutIds.live_playback_list_content, viewGroup, false);
        // Attachment is done by hand after inflation; when attachToParent is true the parent must
        // be non-null, since addView is called on it directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LivePlaybackListContentBinding bind(@NonNull View view) {
        int i = ViewIds.livePlaybackListTitle;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = ViewIds.livePlaybackRecyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
            if (recyclerView != null) {
                // Returns only when both children exist, with the inflated root cast to
                // ConstraintLayout.
                return new LivePlaybackListContentBinding((ConstraintLayout) view, textView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
