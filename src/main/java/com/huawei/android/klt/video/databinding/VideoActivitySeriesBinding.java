/*
 * Binds the layout video_activity_series: a LinearLayout root and ten child views of several
 * types, from text views and an image to a list, a refresh container and a state view. Every
 * binding passes through bind, which looks up all ten children before calling the private
 * constructor, so none of the final fields is ever null and a layout lacking one of the ids fails
 * at bind time rather than on first use.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class VideoActivitySeriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout authorContainer;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final ImageView avatar;

    /**
     * The recyclerView and refreshLayout fields are found independently by id; bind does not check
     * how they are nested in the layout.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView seriesName;

    @NonNull
    public final VideoSimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView updateCount;

    @NonNull
    public final TextView viewCount;

    private VideoActivitySeriesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout authorContainer, @NonNull TextView authorName, @NonNull ImageView avatar, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView seriesName, @NonNull VideoSimpleStateView stateView, @NonNull KltTitleBar titleBar, @NonNull TextView updateCount, @NonNull TextView viewCount) {
        this.rootView = rootView;
        this.authorContainer = authorContainer;
        this.authorName = authorName;
        this.avatar = avatar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.seriesName = seriesName;
        this.stateView = stateView;
        this.titleBar = titleBar;
        this.updateCount = updateCount;
        this.viewCount = viewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivitySeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root is neither attached nor given a
        // container's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivitySeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached even when attachToParent is true; the parent here only
        // supplies layout parameters, and the addView call below, which needs a non-null parent,
        // does the attaching.
        View root = inflater.inflate(R.layout.video_activity_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivitySeriesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Ten lookups run from author_container to view_count; the first null breaks out with id
        // naming that view. If, say, the layout has no state_view, the first six lookups succeed,
        // the seventh breaks, and the exception names state_view.
        missingId: {
            id = R.id.author_container;
            LinearLayout authorContainer = rootView.findViewById(id);
            if (authorContainer == null) {
                break missingId;
            }

            id = R.id.author_name;
            TextView authorName = rootView.findViewById(id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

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

            id = R.id.series_name;
            TextView seriesName = rootView.findViewById(id);
            if (seriesName == null) {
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

            id = R.id.update_count;
            TextView updateCount = rootView.findViewById(id);
            if (updateCount == null) {
                break missingId;
            }

            id = R.id.view_count;
            TextView viewCount = rootView.findViewById(id);
            if (viewCount == null) {
                break missingId;
            }

            // All ten children exist at this point; the cast still requires the root given to bind
            // to be a LinearLayout, or ClassCastException is thrown.
            return new VideoActivitySeriesBinding((LinearLayout) rootView, authorContainer, authorName, avatar, recyclerView, refreshLayout, seriesName, stateView, titleBar, updateCount, viewCount);
        }
        // Only the first missing view is reported, by its full resource name; adding it to the
        // layout and binding again may then surface the next missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
