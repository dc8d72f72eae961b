/*
 * Holds typed references to six views of the video_item_video layout under a FrameLayout root,
 * including a ControllerView, a LikeView and a Lottie animation view. inflate builds the view tree
 * and hands it to bind. bind searches by ID and either returns a fully populated holder or throws
 * for the first ID it misses. Several fields carry names that differ from the IDs they are bound
 * from, so code looking for an ID should check bind.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.R;
import com.huawei.android.klt.video.home.widget.ControllerView;
import com.huawei.android.klt.video.home.widget.LikeView;

public final class VideoItemVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.iv_cover, not from an ID named after the field.
     */
    @NonNull
    public final ImageView ivFirstFrame;

    @NonNull
    public final LikeView likeView;

    @NonNull
    public final LottieAnimationView lottieLike;

    /**
     * Bound from R.id.controller and typed as ControllerView.
     */
    @NonNull
    public final ControllerView videoView;

    @NonNull
    public final View viewBottomMask;

    @NonNull
    public final View viewTopMask;

    private VideoItemVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFirstFrame, @NonNull LikeView likeView, @NonNull LottieAnimationView lottieLike, @NonNull ControllerView videoView, @NonNull View viewBottomMask, @NonNull View viewTopMask) {
        this.rootView = rootView;
        this.ivFirstFrame = ivFirstFrame;
        this.likeView = likeView;
        this.lottieLike = lottieLike;
        this.videoView = videoView;
        this.viewBottomMask = viewBottomMask;
        this.viewTopMask = viewTopMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the next lines so the return value stays the inflated root rather
        // than the parent.
        View root = inflater.inflate(R.layout.video_item_video, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break leaves id set to the lookup that failed. If R.id.likeview resolves but
        // R.id.item_lottie_like does not, the exception names item_lottie_like and the controller
        // and mask lookups are skipped.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivFirstFrame = rootView.findViewById(id);
            if (ivFirstFrame == null) {
                break missingId;
            }

            id = R.id.likeview;
            LikeView likeView = rootView.findViewById(id);
            if (likeView == null) {
                break missingId;
            }

            id = R.id.item_lottie_like;
            LottieAnimationView lottieLike = rootView.findViewById(id);
            if (lottieLike == null) {
                break missingId;
            }

            id = R.id.controller;
            ControllerView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.view_bottom_mask;
            View viewBottomMask = rootView.findViewById(id);
            if (viewBottomMask == null) {
                break missingId;
            }

            id = R.id.view_top_mask;
            View viewTopMask = rootView.findViewById(id);
            if (viewTopMask == null) {
                break missingId;
            }

            // The root must be a FrameLayout here, or the cast throws ClassCastException.
            return new VideoItemVideoBinding((FrameLayout) rootView, ivFirstFrame, likeView, lottieLike, videoView, viewBottomMask, viewTopMask);
        }
        // Resolves the numeric ID to its resource name only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
