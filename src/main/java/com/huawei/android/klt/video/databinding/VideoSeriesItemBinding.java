/*
 * Holds typed references to three child views of the video_series_item layout under a LinearLayout
 * root: a RoundImageView, a Lottie animation view and a plain View. inflate builds the tree and
 * hands it to bind, which checks each ID in turn and builds the holder once all three are found.
 * selectedMask is typed as View, so callers get no narrower view type through it.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.takephoto.view.RoundImageView;
import com.huawei.android.klt.R;

public final class VideoSeriesItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundImageView coverImage;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final View selectedMask;

    private VideoSeriesItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView coverImage, @NonNull LottieAnimationView loadingAnimation, @NonNull View selectedMask) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.loadingAnimation = loadingAnimation;
        this.selectedMask = selectedMask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSeriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so that it returns the inflated root; attaching
        // happens below when asked.
        View root = inflater.inflate(R.layout.video_series_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSeriesItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The first missing ID ends the block. Without loading_animation, id stays
        // R.id.loading_animation and selected_mask is not searched.
        missingId: {
            id = R.id.cover_image;
            RoundImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.loading_animation;
            LottieAnimationView loadingAnimation = rootView.findViewById(id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.selected_mask;
            View selectedMask = rootView.findViewById(id);
            if (selectedMask == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a LinearLayout.
            return new VideoSeriesItemBinding((LinearLayout) rootView, coverImage, loadingAnimation, selectedMask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
