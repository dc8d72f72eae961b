/*
 * Wraps the home_study_room_fragment layout: a LinearLayout root with twenty-three required
 * children, including statistics texts, progress bars, an empty state, a placeholder, a task
 * header, a more link, a recycler with a refresh layout, and a state view. Both inflate overloads
 * end in bind. bind searches the ids one after another and stops at the first miss, throwing with
 * that id's resource name. Every field of a returned binding therefore refers to a view found
 * under the root.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeStudyRoomFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivEmpty;

    /**
     * The id behind this field is layoutMore in camel case, unlike the snake-case ids of the other
     * views, so a layout edit must keep that exact spelling.
     */
    @NonNull
    public final LinearLayout layoutMore;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final LinearLayout layoutPlaceholder;

    @NonNull
    public final LinearLayout layoutStatistics;

    @NonNull
    public final LinearLayout layoutTaskHeader;

    /**
     * Typed only as View, so callers can toggle its visibility but must cast it for anything more
     * specific.
     */
    @NonNull
    public final View loadingMore;

    /**
     * One of two ProgressBar fields; bind fills it from progress_position and the other from
     * view_complete_progress.
     */
    @NonNull
    public final ProgressBar progressPosition;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStateView stateView;

    /**
     * Declared as TextView, so the status_bar_space element in the layout must be a TextView or a
     * subclass; any other view type there makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final TextView statusBarSpace;

    @NonNull
    public final TextView tvCompleteNum;

    @NonNull
    public final TextView tvCompleteRate;

    @NonNull
    public final TextView tvEmptyTips;

    @NonNull
    public final TextView tvEmptyTitle;

    @NonNull
    public final TextView tvGoStudy;

    @NonNull
    public final TextView tvLearnNum;

    @NonNull
    public final TextView tvMoreBottom;

    @NonNull
    public final TextView tvMoreEnd;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final ProgressBar viewCompleteProgress;

    /**
     * Private and reached only from bind, after all twenty-three lookups have returned non-null
     * views.
     */
    private HomeStudyRoomFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAction, @NonNull ImageView ivEmpty, @NonNull LinearLayout layoutMore, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutPlaceholder, @NonNull LinearLayout layoutStatistics, @NonNull LinearLayout layoutTaskHeader, @NonNull View loadingMore, @NonNull ProgressBar progressPosition, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull TextView statusBarSpace, @NonNull TextView tvCompleteNum, @NonNull TextView tvCompleteRate, @NonNull TextView tvEmptyTips, @NonNull TextView tvEmptyTitle, @NonNull TextView tvGoStudy, @NonNull TextView tvLearnNum, @NonNull TextView tvMoreBottom, @NonNull TextView tvMoreEnd, @NonNull TextView tvPosition, @NonNull ProgressBar viewCompleteProgress) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.ivEmpty = ivEmpty;
        this.layoutMore = layoutMore;
        this.layoutEmpty = layoutEmpty;
        this.layoutPlaceholder = layoutPlaceholder;
        this.layoutStatistics = layoutStatistics;
        this.layoutTaskHeader = layoutTaskHeader;
        this.loadingMore = loadingMore;
        this.progressPosition = progressPosition;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.statusBarSpace = statusBarSpace;
        this.tvCompleteNum = tvCompleteNum;
        this.tvCompleteRate = tvCompleteRate;
        this.tvEmptyTips = tvEmptyTips;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvGoStudy = tvGoStudy;
        this.tvLearnNum = tvLearnNum;
        this.tvMoreBottom = tvMoreBottom;
        this.tvMoreEnd = tvMoreEnd;
        this.tvPosition = tvPosition;
        this.viewCompleteProgress = viewCompleteProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeStudyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeStudyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's own root, which
        // bind needs; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.home_study_room_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeStudyRoomFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Worked case: if tv_go_study, the eighteenth of the twenty-three lookups, is missing, the
        // first seventeen succeed, id stays R.id.tv_go_study, the break skips the rest, and the
        // exception names that id; the five views after it are never searched.
        missingId: {
            id = R.id.iv_action;
            ImageView ivAction = rootView.findViewById(id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = rootView.findViewById(id);
            if (ivEmpty == null) {
                break missingId;
            }

            // Camel-case id, matching the field's own spelling rather than the snake-case ids used
            // for the other views.
            id = R.id.layoutMore;
            LinearLayout layoutMore = rootView.findViewById(id);
            if (layoutMore == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_placeholder;
            LinearLayout layoutPlaceholder = rootView.findViewById(id);
            if (layoutPlaceholder == null) {
                break missingId;
            }

            id = R.id.layout_statistics;
            LinearLayout layoutStatistics = rootView.findViewById(id);
            if (layoutStatistics == null) {
                break missingId;
            }

            id = R.id.layout_task_header;
            LinearLayout layoutTaskHeader = rootView.findViewById(id);
            if (layoutTaskHeader == null) {
                break missingId;
            }

            id = R.id.loading_more;
            View loadingMore = rootView.findViewById(id);
            if (loadingMore == null) {
                break missingId;
            }

            id = R.id.progress_position;
            ProgressBar progressPosition = rootView.findViewById(id);
            if (progressPosition == null) {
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

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.status_bar_space;
            // The generic findViewById result is cast to TextView at this assignment, which is
            // where a different view type in the layout would fail.
            TextView statusBarSpace = rootView.findViewById(id);
            if (statusBarSpace == null) {
                break missingId;
            }

            id = R.id.tv_complete_num;
            TextView tvCompleteNum = rootView.findViewById(id);
            if (tvCompleteNum == null) {
                break missingId;
            }

            id = R.id.tv_complete_rate;
            TextView tvCompleteRate = rootView.findViewById(id);
            if (tvCompleteRate == null) {
                break missingId;
            }

            id = R.id.tv_empty_tips;
            TextView tvEmptyTips = rootView.findViewById(id);
            if (tvEmptyTips == null) {
                break missingId;
            }

            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = rootView.findViewById(id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            id = R.id.tv_go_study;
            TextView tvGoStudy = rootView.findViewById(id);
            if (tvGoStudy == null) {
                break missingId;
            }

            id = R.id.tv_learn_num;
            TextView tvLearnNum = rootView.findViewById(id);
            if (tvLearnNum == null) {
                break missingId;
            }

            id = R.id.tv_more_bottom;
            TextView tvMoreBottom = rootView.findViewById(id);
            if (tvMoreBottom == null) {
                break missingId;
            }

            id = R.id.tv_more_end;
            TextView tvMoreEnd = rootView.findViewById(id);
            if (tvMoreEnd == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.view_complete_progress;
            ProgressBar viewCompleteProgress = rootView.findViewById(id);
            if (viewCompleteProgress == null) {
                break missingId;
            }

            // Twelve of the arguments are TextViews, along with several LinearLayouts and two
            // ProgressBars, so the order must match the constructor exactly; swapping two of the
            // same type compiles but binds the wrong fields.
            return new HomeStudyRoomFragmentBinding((LinearLayout) rootView, ivAction, ivEmpty, layoutMore, layoutEmpty, layoutPlaceholder, layoutStatistics, layoutTaskHeader, loadingMore, progressPosition, recyclerView, refreshLayout, stateView, statusBarSpace, tvCompleteNum, tvCompleteRate, tvEmptyTips, tvEmptyTitle, tvGoStudy, tvLearnNum, tvMoreBottom, tvMoreEnd, tvPosition, viewCompleteProgress);
        }
        // Reached only through a break, when id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
