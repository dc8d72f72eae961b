/*
 * Holds typed references to the two child views of the video_series_fragment layout, an ImageView
 * and a KltVideoView, under a FrameLayout root. The inflate overloads create the tree and pass it
 * to bind. bind returns a holder only when both children are found and otherwise throws, naming
 * the missing ID.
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
import com.huawei.android.klt.R;
import com.huawei.android.klt.video.home.widget.KltVideoView;

public final class VideoSeriesFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView firstFrameImage;

    @NonNull
    public final KltVideoView videoView;

    private VideoSeriesFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstFrameImage, @NonNull KltVideoView videoView) {
        this.rootView = rootView;
        this.firstFrameImage = firstFrameImage;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSeriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSeriesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching stays with the next lines so the returned view is the inflated root, not
        // parent.
        View root = inflater.inflate(R.layout.video_series_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSeriesFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If first_frame_image is missing, the block exits before videoView is searched, so the
        // message names first_frame_image even when both are absent.
        missingId: {
            id = R.id.first_frame_image;
            ImageView firstFrameImage = rootView.findViewById(id);
            if (firstFrameImage == null) {
                break missingId;
            }

            // Looked up by R.id.videoView and typed as KltVideoView.
            id = R.id.videoView;
            KltVideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new VideoSeriesFragmentBinding((FrameLayout) rootView, firstFrameImage, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
