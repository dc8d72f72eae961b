/*
 * Binds the views of the home_main_managers_fragment layout to typed, non-null fields. inflate
 * builds the hierarchy from LayoutRes.home_main_managers_fragment and passes its root to bind.
 * bind checks twenty IDs in a fixed nested order and constructs the binding only when all of them
 * are found; two of those IDs are include roots, which bind wraps in their own binding classes.
 * The root itself must be a ConstraintLayout, and it serves both as rootView and as the
 * constraintLayout field. A missing view ends in a NullPointerException that names the first
 * absent ID.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and set once by the constructor, so an instance describes exactly the
 * hierarchy that was passed to bind.
 */
public final class HomeMainManagersFragmentBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    /**
     * Not looked up by ID: bind stores the cast root view here, so this field refers to the same
     * object as rootView.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * Nested binding over the include at IdRes.root_departmental, made by
     * HomeManagersDepartmentalTaskBinding.bind.
     */
    @NonNull
    public final HomeManagersDepartmentalTaskBinding rootDepartmental;
    /**
     * Resolved from IdRes.ll_accumulated; the other widget fields likewise come from snake_case
     * IDs, such as img_department_left for imgDepartmentLeft and tv_user_name for tvUserName.
     */
    @NonNull
    public final LinearLayout llAccumulated;
    @NonNull
    public final LinearLayout llDepartment;
    @NonNull
    public final SimpleStateView loadingView;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView imgDepartmentLeft;
    /**
     * Nested binding over the include at IdRes.root_task, made by
     * HomeManagersLearingTaskBinding.bind.
     */
    @NonNull
    public final HomeManagersLearingTaskBinding rootTask;
    @NonNull
    public final ImageView imgDepartmentRight;
    /**
     * A plain SmartRefreshLayout resolved from IdRes.refresh_layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvAccumulatedShow;
    @NonNull
    public final RelativeLayout rlTaskLayout;
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final LinearLayout linearUserTip;
    @NonNull
    public final TextView tvManagerTaskTitle;
    @NonNull
    public final TextView tvSchoolCreateDate;
    @NonNull
    public final TextView tvTaskSummarize;
    @NonNull
    public final TextView tvUpdateDate;
    @NonNull
    public final TextView tvUserName;
    /**
     * Top view of the hierarchy, returned by getRoot; bind passes the same cast reference both
     * here and to constraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores the references without checks; bind is the path that tests each lookup before calling
     * here. The parameters are in a different order from the fields, and many share a type, such
     * as the seven TextView ones, so a misplaced argument would still compile.
     */
    public HomeMainManagersFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ImageView imgDepartmentLeft,
            @NonNull ImageView imgDepartmentRight,
            @NonNull LinearLayout linearUserTip,
            @NonNull LinearLayout llAccumulated,
            @NonNull LinearLayout llDepartment,
            @NonNull SimpleStateView loadingView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RelativeLayout rlTaskLayout,
            @NonNull HomeManagersDepartmentalTaskBinding rootDepartmental,
            @NonNull HomeManagersLearingTaskBinding rootTask,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView tvAccumulatedShow,
            @NonNull TextView tvGroupName,
            @NonNull TextView tvManagerTaskTitle,
            @NonNull TextView tvSchoolCreateDate,
            @NonNull TextView tvTaskSummarize,
            @NonNull TextView tvUpdateDate,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.imgDepartmentLeft = imgDepartmentLeft;
        this.imgDepartmentRight = imgDepartmentRight;
        this.linearUserTip = linearUserTip;
        this.llAccumulated = llAccumulated;
        this.llDepartment = llDepartment;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.rlTaskLayout = rlTaskLayout;
        this.rootDepartmental = rootDepartmental;
        this.rootTask = rootTask;
        this.scrollView = scrollView;
        this.tvAccumulatedShow = tvAccumulatedShow;
        this.tvGroupName = tvGroupName;
        this.tvManagerTaskTitle = tvManagerTaskTitle;
        this.tvSchoolCreateDate = tvSchoolCreateDate;
        this.tvTaskSummarize = tvTaskSummarize;
        this.tvUpdateDate = tvUpdateDate;
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the root typed as ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to place the returned root.
     */
    @NonNull
    public static HomeMainManagersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method dereferences it
     * below.
     */
    @NonNull
    public static HomeMainManagersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that inflate returns the inflated root rather than parent;
        // parent still supplies layout params for that root.
        View root = inflater.inflate(LayoutRes.home_main_managers_fragment, parent, false);
        // Attachment happens before bind, so if a required view is missing, the root is left
        // inside parent when the exception propagates.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the previous one succeeded; any null falls out of the nest to the
     * error path, with id still holding the ID that failed.
     */
    @NonNull
    public static HomeMainManagersFragmentBinding bind(@NonNull View rootView) {
        // appbar is checked first, so if it is absent, the exception names IdRes.appbar before the
        // root cast below is ever attempted.
        int id = IdRes.appbar;
        AppBarLayout appBar = rootView.findViewById(id);
        if (appBar != null) {
            // The cast sits after the appbar check, so a root that is not a ConstraintLayout
            // throws ClassCastException only when appbar exists; otherwise the missing-view error
            // comes first.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = IdRes.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
            if (coordinatorLayout != null) {
                id = IdRes.img_department_left;
                ImageView imgDepartmentLeft = rootView.findViewById(id);
                if (imgDepartmentLeft != null) {
                    id = IdRes.img_department_right;
                    ImageView imgDepartmentRight = rootView.findViewById(id);
                    if (imgDepartmentRight != null) {
                        id = IdRes.linear_user_tip;
                        LinearLayout linearUserTip = rootView.findViewById(id);
                        if (linearUserTip != null) {
                            id = IdRes.ll_accumulated;
                            LinearLayout llAccumulated = rootView.findViewById(id);
                            if (llAccumulated != null) {
                                id = IdRes.ll_department;
                                LinearLayout llDepartment = rootView.findViewById(id);
                                if (llDepartment != null) {
                                    id = IdRes.loadingView;
                                    SimpleStateView loadingView = rootView.findViewById(id);
                                    if (loadingView != null) {
                                        id = IdRes.refresh_layout;
                                        SmartRefreshLayout refreshLayout = rootView.findViewById(id);
                                        if (refreshLayout != null) {
                                            id = IdRes.rl_task_layout;
                                            RelativeLayout rlTaskLayout = rootView.findViewById(id);
                                            if (rlTaskLayout != null) {
                                                id = IdRes.root_departmental;
                                                // Held as a plain View because only the included
                                                // layout's root is needed, as the argument to the
                                                // nested bind call below.
                                                View rootDepartmental = rootView.findViewById(id);
                                                if (rootDepartmental != null) {
                                                    // This nested binding is built before the remaining
                                                    // lookups run; if one of them fails, it is
                                                    // discarded.
                                                    HomeManagersDepartmentalTaskBinding binding_rootDepartmental = HomeManagersDepartmentalTaskBinding.bind(rootDepartmental);
                                                    id = IdRes.root_task;
                                                    View rootTask = rootView.findViewById(id);
                                                    if (rootTask != null) {
                                                        HomeManagersLearingTaskBinding binding_rootTask = HomeManagersLearingTaskBinding.bind(rootTask);
                                                        id = IdRes.scroll_view;
                                                        NestedScrollView scrollView = rootView.findViewById(id);
                                                        if (scrollView != null) {
                                                            id = IdRes.tv_accumulated_show;
                                                            TextView tvAccumulatedShow = rootView.findViewById(id);
                                                            if (tvAccumulatedShow != null) {
                                                                id = IdRes.tv_group_name;
                                                                TextView tvGroupName = rootView.findViewById(id);
                                                                if (tvGroupName != null) {
                                                                    id = IdRes.tv_manager_task_title;
                                                                    TextView tvManagerTaskTitle = rootView.findViewById(id);
                                                                    if (tvManagerTaskTitle != null) {
                                                                        id = IdRes.tv_school_create_date;
                                                                        TextView tvSchoolCreateDate = rootView.findViewById(id);
                                                                        if (tvSchoolCreateDate != null) {
                                                                            id = IdRes.tv_task_summarize;
                                                                            TextView tvTaskSummarize = rootView.findViewById(id);
                                                                            if (tvTaskSummarize != null) {
                                                                                id = IdRes.tv_update_date;
                                                                                TextView tvUpdateDate = rootView.findViewById(id);
                                                                                if (tvUpdateDate != null) {
                                                                                    id = IdRes.tv_user_name;
                                                                                    TextView tvUserName = rootView.findViewById(id);
                                                                                    if (tvUserName != null) {
                                                                                        // constraintLayout is passed twice, once as the root
                                                                                        // and once for the constraintLayout field, because
                                                                                        // bind uses the root itself rather than a separate
                                                                                        // view for that field.
                                                                                        return new HomeMainManagersFragmentBinding(constraintLayout, appBar, constraintLayout, coordinatorLayout, imgDepartmentLeft, imgDepartmentRight, linearUserTip, llAccumulated, llDepartment, loadingView, refreshLayout, rlTaskLayout, binding_rootDepartmental, binding_rootTask, scrollView, tvAccumulatedShow, tvGroupName, tvManagerTaskTitle, tvSchoolCreateDate, tvTaskSummarize, tvUpdateDate, tvUserName);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. For example, if only tv_group_name is
        // absent, id equals IdRes.tv_group_name here, and its full resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates out of bind and both inflate overloads without a throws
        // clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
