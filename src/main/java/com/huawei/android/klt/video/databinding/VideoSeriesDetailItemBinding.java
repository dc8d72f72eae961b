/*
 * Holds typed references to the five child views of the video_series_detail_item layout, a cover
 * image and four text views, plus its LinearLayout root. inflate creates the tree and forwards it
 * to bind, which looks up each child by ID and constructs the holder only when all are found. The
 * field tvLikeCount is bound from a camel-case ID, while the others use underscore IDs.
 */
package com.huawei.android.klt.video.databinding;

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

public final class VideoSeriesDetailItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewCount;

    private VideoSeriesDetailItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvLikeCount, @NonNull TextView tvDuration, @NonNull TextView tvTitle, @NonNull TextView tvViewCount) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvLikeCount = tvLikeCount;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSeriesDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not turned into layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSeriesDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching through the inflater would
        // make it return parent instead of the inflated root.
        View root = inflater.inflate(R.layout.video_series_detail_item, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSeriesDetailItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order of lookups decides which ID is reported. With iv_cover and tvLikeCount present
        // and tv_duration missing, the break leaves id at R.id.tv_duration and the message names
        // it.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView tvLikeCount = rootView.findViewById(id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            TextView tvViewCount = rootView.findViewById(id);
            if (tvViewCount == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException.
            return new VideoSeriesDetailItemBinding((LinearLayout) rootView, ivCover, tvLikeCount, tvDuration, tvTitle, tvViewCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
