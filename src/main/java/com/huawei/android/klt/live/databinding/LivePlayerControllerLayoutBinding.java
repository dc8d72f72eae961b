/*
 * Binds the live_player_controller_layout layout, a FrameLayout root with a cover image, a status
 * tag layout, a progress bar, a replay text and an ended text. bind resolves the five children by
 * ID and picks the root so that it works both on a freshly inflated layout and on a view that has
 * inflated this layout into itself. Any missing child ends in a NullPointerException with its
 * resource name.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.player.LivePlayStatusTagLayout;

public final class LivePlayerControllerLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LivePlayStatusTagLayout statusTag;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView replayButton;

    @NonNull
    public final TextView endedView;

    private LivePlayerControllerLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage,
            @NonNull LivePlayStatusTagLayout statusTag, @NonNull ProgressBar loadingView, @NonNull TextView replayButton,
            @NonNull TextView endedView) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.statusTag = statusTag;
        this.loadingView = loadingView;
        this.replayButton = replayButton;
        this.endedView = endedView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlayerControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlayerControllerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so bind receives the FrameLayout root and takes it directly at the
        // instanceof check. The parent only supplies LayoutParams unless attachToParent asks for
        // addView.
        View root = inflater.inflate(R.layout.live_player_controller_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlayerControllerLayoutBinding bind(@NonNull View rootView) {
        // id tracks the ID being resolved; each null result breaks out of the labelled block, so
        // the single throw after it reports exactly that ID.
        int id;
        missingId: {
            // Lookups search rootView and its descendants, so they succeed whether rootView is the
            // layout root or a container wrapping it.
            id = R.id.live_controller_cover;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.live_controller_status_tag;
            LivePlayStatusTagLayout statusTag = rootView.findViewById(id);
            if (statusTag == null) {
                break missingId;
            }
            id = R.id.live_controller_loading;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.live_controller_replay;
            TextView replayButton = rootView.findViewById(id);
            if (replayButton == null) {
                break missingId;
            }
            id = R.id.live_controller_ended;
            TextView endedView = rootView.findViewById(id);
            if (endedView == null) {
                break missingId;
            }
            // A custom view inflates the layout into itself, so the layout's root is its first child.
            FrameLayout root = rootView instanceof FrameLayout ? (FrameLayout) rootView
                : (FrameLayout) ((ViewGroup) rootView).getChildAt(0);
            // If rootView is a FrameLayout it is used as the root even when it is a wrapper. Any
            // other ViewGroup contributes its first child, which must then be a FrameLayout or the
            // cast fails.
            return new LivePlayerControllerLayoutBinding(root, coverImage, statusTag, loadingView,
                replayButton, endedView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
