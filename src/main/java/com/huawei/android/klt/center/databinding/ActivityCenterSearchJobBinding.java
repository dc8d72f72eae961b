/*
 * Gives typed access to the views of the activity_center_search_job layout: a recommendation area,
 * a refreshable job list and a state view. Callers either inflate the layout through one of the
 * two inflate methods or hand an existing root to bind. Both paths converge on bind, which
 * resolves all seven children by id before building the object. bind stops at the first id it
 * cannot find and reports it, so no partly filled binding is ever returned.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.center.ability.widget.RecommendJobCardView;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCenterSearchJobBinding implements ViewBinding {
    /**
     * This is the inflated root, exposed through getRoot as a LinearLayout so callers can pass it
     * to setContentView or add it to a container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutRecommend;

    /**
     * The field is typed as the custom RecommendJobCardView, so the element with id recommend_view
     * in the layout must be that class, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final RecommendJobCardView recommendView;

    /**
     * The refresh container from the smart refresh library, kept as its concrete type so callers
     * can reach its own API without casting.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvJobList;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final TextView tvPositionName;

    @NonNull
    public final TextView tvRecommendTitle;

    /**
     * Field order here matches the order in which bind finds the views, which keeps the call site
     * readable when views are added.
     */
    private ActivityCenterSearchJobBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRecommend, @NonNull RecommendJobCardView recommendView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvJobList, @NonNull SimpleStateView stateView, @NonNull TextView tvPositionName, @NonNull TextView tvRecommendTitle) {
        this.rootView = rootView;
        this.layoutRecommend = layoutRecommend;
        this.recommendView = recommendView;
        this.refreshLayout = refreshLayout;
        this.rvJobList = rvJobList;
        this.stateView = stateView;
        this.tvPositionName = tvPositionName;
        this.tvRecommendTitle = tvRecommendTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCenterSearchJobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCenterSearchJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root comes back detached because attachToRoot is false, and it is added by hand only
        // when attachToParent is true. Calling this with true and a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.activity_center_search_job, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCenterSearchJobBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets every missing-view check jump to one shared error path without
        // nested ifs. id always names the view that was last looked up.
        missingId: {
            id = R.id.layout_recommend;
            LinearLayout layoutRecommend = rootView.findViewById(id);
            if (layoutRecommend == null) {
                break missingId;
            }

            id = R.id.recommend_view;
            RecommendJobCardView recommendView = rootView.findViewById(id);
            if (recommendView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_job_list;
            RecyclerView rvJobList = rootView.findViewById(id);
            if (rvJobList == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.tv_position_name;
            TextView tvPositionName = rootView.findViewById(id);
            if (tvPositionName == null) {
                break missingId;
            }

            id = R.id.tv_recommend_title;
            TextView tvRecommendTitle = rootView.findViewById(id);
            if (tvRecommendTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null. The root must be a
            // LinearLayout for the cast to succeed.
            return new ActivityCenterSearchJobBinding((LinearLayout) rootView, layoutRecommend, recommendView, refreshLayout, rvJobList, stateView, tvPositionName, tvRecommendTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first absent id in lookup order. If both refresh_layout and
        // rv_job_list were missing, only refresh_layout is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
