/*
 * Binds the five views of live_status_layout: two image views for the cover, the live tag, the
 * note container and the status text. inflate produces the layout unattached, adds it to the
 * parent when requested and calls bind. bind looks up each view by id in a fixed order and throws
 * on the first one it cannot find. Otherwise it builds the binding around the layout's
 * LinearLayout root, taken either from the view passed in or from that view's first child.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveStatusLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView coverIcon;

    @NonNull
    public final ImageView coverView;

    /**
     * liveTag is typed as a plain View, so callers get only View methods on it unless they cast.
     */
    @NonNull
    public final View liveTag;

    @NonNull
    public final LinearLayout noteView;

    @NonNull
    public final TextView statusText;

    private LiveStatusLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverIcon, @NonNull ImageView coverView, @NonNull View liveTag, @NonNull LinearLayout noteView, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.coverIcon = coverIcon;
        this.coverView = coverView;
        this.liveTag = liveTag;
        this.noteView = noteView;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.live_status_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveStatusLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order of lookups: cover_icon, cover_view, live_tag, note_view, status_text. For example,
        // if cover_view is absent, id still holds R.id.cover_view when the block is left, and the
        // message names it although the three later views were never checked.
        missingId: {
            id = R.id.cover_icon;
            ImageView coverIcon = rootView.findViewById(id);
            if (coverIcon == null) {
                break missingId;
            }

            id = R.id.cover_view;
            ImageView coverView = rootView.findViewById(id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.live_tag;
            View liveTag = rootView.findViewById(id);
            if (liveTag == null) {
                break missingId;
            }

            id = R.id.note_view;
            LinearLayout noteView = rootView.findViewById(id);
            if (noteView == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            // A widget inflates the layout into itself, so the layout's root is then its first child.
            LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
                : (LinearLayout) ((android.view.ViewGroup) rootView).getChildAt(0);
            // The child views come from rootView's subtree in either case; only the root handed to
            // the constructor differs when a wrapper was given.
            return new LiveStatusLayoutBinding(root, coverIcon, coverView, liveTag, noteView, statusText);
        }
        // Reached only by a break from the block above, so id is always the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
