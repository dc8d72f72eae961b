/*
 * Binds the layout video_activity_shot, whose root is a FrameLayout, with five child views
 * including a camera view and a crop image view. inflate produces the root and passes it to bind,
 * and bind looks up each child once and stores it in a final field for the life of the binding.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.video.shot.view.VideoShotCameraView;
import com.huawei.android.klt.video.widget.imagecrop.CropImageView;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class VideoActivityShotBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView albumButton;

    @NonNull
    public final VideoShotCameraView cameraView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final KltTitleBar titleBar;

    private VideoActivityShotBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionLayout, @NonNull TextView albumButton, @NonNull VideoShotCameraView cameraView, @NonNull CropImageView cropImageView, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.albumButton = albumButton;
        this.cameraView = cameraView;
        this.cropImageView = cropImageView;
        this.titleBar = titleBar;
    }

    /**
     * The return type is narrowed to FrameLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivityShotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivityShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout parameters for the detached root; attaching is left to
        // addView below, which throws on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_activity_shot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityShotBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups go action_layout, album_button, camera_view, crop_image_view, title_bar; a view
        // of the wrong class under one of these ids throws ClassCastException at its assignment,
        // while an absent id breaks out here.
        missingId: {
            id = R.id.action_layout;
            LinearLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.album_button;
            TextView albumButton = rootView.findViewById(id);
            if (albumButton == null) {
                break missingId;
            }

            id = R.id.camera_view;
            VideoShotCameraView cameraView = rootView.findViewById(id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.crop_image_view;
            CropImageView cropImageView = rootView.findViewById(id);
            if (cropImageView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root passed to bind must be a FrameLayout for this cast to succeed.
            return new VideoActivityShotBinding((FrameLayout) rootView, actionLayout, albumButton, cameraView, cropImageView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
