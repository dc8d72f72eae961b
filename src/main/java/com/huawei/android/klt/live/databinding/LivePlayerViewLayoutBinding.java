/*
 * Binds the live_player_view_layout layout, a LinearLayout root holding a FrameLayout player
 * container, a LivePlayerControllerLayout and a video view. bind finds the three by ID and chooses
 * the root so the binding fits both a newly inflated layout and a view that inflated the layout
 * into itself as its first child. A missing child stops bind with a NullPointerException naming
 * its ID.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.live.player.LivePlayerControllerLayout;
import com.ixtavik.yaguplayer.video.widget.media.MuduVideoView;

public final class LivePlayerViewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final LivePlayerControllerLayout playerController;

    @NonNull
    public final MuduVideoView videoView;

    private LivePlayerViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout playerContainer, @NonNull LivePlayerControllerLayout playerController, @NonNull MuduVideoView videoView) {
        this.rootView = rootView;
        this.playerContainer = playerContainer;
        this.playerController = playerController;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent LayoutParams and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the return value the LinearLayout root, which the instanceof check in bind
        // then takes as-is.
        View root = inflater.inflate(R.layout.live_player_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlayerViewLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // findViewById searches the whole subtree under rootView, so these lookups do not
            // depend on whether rootView is the root or its container.
            id = R.id.player_container;
            FrameLayout playerContainer = rootView.findViewById(id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.player_controller;
            LivePlayerControllerLayout playerController = rootView.findViewById(id);
            if (playerController == null) {
                break missingId;
            }

            // Looked up last, so video_view is reported missing only when the container and
            // controller are both found.
            id = R.id.video_view;
            MuduVideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // LivePlayerView inflates the layout into itself, so the layout's root is its first child.
            LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
                : (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
            // A wrapper that is itself a LinearLayout becomes the root instead of its child, so
            // getRoot() then returns the wrapper.
            return new LivePlayerViewLayoutBinding(root, playerContainer, playerController, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
