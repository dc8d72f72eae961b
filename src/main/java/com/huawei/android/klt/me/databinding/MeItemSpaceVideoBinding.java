/*
 * Binds a view tree with a LinearLayout root holding three ImageViews, two TextViews and one child
 * typed only as View. bind resolves the six IDs in declaration order and hands them to the private
 * constructor, or throws naming the first missing ID. Both inflate overloads go through bind.
 */
package com.huawei.android.klt.me.databinding;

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

public final class MeItemSpaceVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final ImageView playIcon;

    /**
     * Typed as plain View, so any widget class with this ID is accepted, and callers can use only
     * View methods on it without a cast.
     */
    @NonNull
    public final View topTag;

    @NonNull
    public final TextView viewCount;

    /**
     * Only bind calls this, and each argument has already been checked against null.
     */
    private MeItemSpaceVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView duration, @NonNull ImageView lockIcon, @NonNull ImageView playIcon, @NonNull View topTag, @NonNull TextView viewCount) {
        this.rootView = rootView;
        this.cover = cover;
        this.duration = duration;
        this.lockIcon = lockIcon;
        this.playIcon = playIcon;
        this.topTag = topTag;
        this.viewCount = viewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeItemSpaceVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the returned root without LayoutParams until the caller adds it to
        // a ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeItemSpaceVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false in every case. When attachToParent is true the root is added
        // below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.me_item_space_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeItemSpaceVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Six lookups follow, each setting id before searching. With cover present but
            // duration missing, id ends as R.id.duration and the message names it.
            id = R.id.cover;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            ImageView lockIcon = rootView.findViewById(id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.top_tag;
            // No cast narrower than View applies here, so this lookup can fail only by returning
            // null.
            View topTag = rootView.findViewById(id);
            if (topTag == null) {
                break missingId;
            }

            id = R.id.view_count;
            TextView viewCount = rootView.findViewById(id);
            if (viewCount == null) {
                break missingId;
            }

            // The root cast runs after all lookups and throws ClassCastException if the root is
            // not a LinearLayout.
            return new MeItemSpaceVideoBinding((LinearLayout) rootView, cover, duration, lockIcon, playIcon, topTag, viewCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
