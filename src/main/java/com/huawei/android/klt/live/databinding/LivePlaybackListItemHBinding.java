/*
 * Binds the live_playback_list_item_h layout, with a duration text, an inner item LinearLayout, a
 * name text and a plain playing indicator view under a LinearLayout root. inflate always delegates
 * to bind, which needs all four children present before it builds the binding.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePlaybackListItemHBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final LinearLayout itemRoot;

    @NonNull
    public final TextView nameText;

    /**
     * Plain View type: only generic View calls such as visibility changes are available without a
     * cast.
     */
    @NonNull
    public final View playingIndicator;

    private LivePlaybackListItemHBinding(@NonNull LinearLayout rootView, @NonNull TextView durationText, @NonNull LinearLayout itemRoot, @NonNull TextView nameText, @NonNull View playingIndicator) {
        this.rootView = rootView;
        this.durationText = durationText;
        this.itemRoot = itemRoot;
        this.nameText = nameText;
        this.playingIndicator = playingIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlaybackListItemHBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root stays detached and gets no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlaybackListItemHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is fixed to false so the inflater returns the layout root. Requested attaching is
        // done by addView, so bind still gets that root.
        View root = inflater.inflate(R.layout.live_playback_list_item_h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlaybackListItemHBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Children are checked in a fixed order and the first null ends the search, leaving
            // its ID in id for the message below.
            id = R.id.duration_text;
            TextView durationText = rootView.findViewById(id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.item_root;
            LinearLayout itemRoot = rootView.findViewById(id);
            if (itemRoot == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.playing_indicator;
            View playingIndicator = rootView.findViewById(id);
            if (playingIndicator == null) {
                break missingId;
            }

            // The root is cast straight to LinearLayout, so a different outermost element in the
            // layout fails here with ClassCastException.
            return new LivePlaybackListItemHBinding((LinearLayout) rootView, durationText, itemRoot, nameText, playingIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
