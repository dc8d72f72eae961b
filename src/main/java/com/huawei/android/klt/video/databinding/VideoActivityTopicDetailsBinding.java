/*
 * Binds the layout video_activity_topic_details: a LinearLayout root with six child views, among
 * them a list, a refresh container, a state view and two text views. The two inflate methods
 * inflate the layout and hand its root to bind; bind finds every child by id, in the same order as
 * the constructor parameters, and throws on the first one it cannot find, so a binding exists only
 * when all six views do.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.video.core.VideoSimpleStateView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoActivityTopicDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final VideoSimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView topicTitle;

    @NonNull
    public final TextView videoCount;

    private VideoActivityTopicDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull VideoSimpleStateView stateView, @NonNull KltTitleBar titleBar, @NonNull TextView topicTitle, @NonNull TextView videoCount) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.titleBar = titleBar;
        this.topicTitle = topicTitle;
        this.videoCount = videoCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivityTopicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form leaves the root detached and without a container's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivityTopicDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false here whatever the caller asked; attachToParent only controls the addView
        // below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.video_activity_topic_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityTopicDetailsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With six lookups, a layout missing only video_count passes the first five and breaks at
        // the sixth, so id holds video_count when the block ends.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.state_view;
            VideoSimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.topic_title;
            TextView topicTitle = rootView.findViewById(id);
            if (topicTitle == null) {
                break missingId;
            }

            id = R.id.video_count;
            TextView videoCount = rootView.findViewById(id);
            if (videoCount == null) {
                break missingId;
            }

            // The cast needs the root given to bind to be a LinearLayout; a different root class
            // throws ClassCastException.
            return new VideoActivityTopicDetailsBinding((LinearLayout) rootView, recyclerView, refreshLayout, stateView, titleBar, topicTitle, videoCount);
        }
        // Resolving the id through the root view's resources gives a full name of the form
        // package:id/video_count for the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
