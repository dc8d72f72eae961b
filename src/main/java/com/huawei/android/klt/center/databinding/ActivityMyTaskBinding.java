/*
 * Exposes the seventeen child views of the activity_my_task layout as public final fields on one
 * object, plus the root through getRoot. The three static factories form one path: inflate with no
 * parent calls inflate with a parent, which inflates and then calls bind. bind resolves each child
 * by id in declaration order and only builds the binding when all of them exist. The object owns
 * no state beyond these references and does not listen to later changes in the hierarchy. Callers
 * should keep one instance per inflated root rather than calling bind again, since each call
 * repeats all seventeen lookups.
 */
package com.huawei.android.klt.center.databinding;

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
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyTaskBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot with its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFilterArrow;

    @NonNull
    public final ImageView ivGoodStudy;

    @NonNull
    public final ImageView ivSortArrow;

    @NonNull
    public final ImageView ivStatusArrow;

    @NonNull
    public final LinearLayout layoutFilter;

    @NonNull
    public final LinearLayout layoutSort;

    @NonNull
    public final LinearLayout layoutStatus;

    @NonNull
    public final LinearLayout layoutTabs;

    /**
     * Declared as ImageView, so the view with id mask_view must be an ImageView or a subclass.
     * Otherwise bind throws ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final ImageView maskView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStateView stateView;

    /**
     * Despite its id, this is typed as a TextView, so the layout element status_bar_view must be a
     * TextView or a subclass of it.
     */
    @NonNull
    public final TextView statusBarView;

    @NonNull
    public final TextView tvFilter;

    @NonNull
    public final TextView tvSort;

    @NonNull
    public final TextView tvStatus;

    /**
     * The parameter order mirrors the lookup order in bind. Keep them in step when adding a view,
     * because every argument is a View subtype and a swap of two same-typed arguments would still
     * compile.
     */
    private ActivityMyTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivFilterArrow, @NonNull ImageView ivGoodStudy, @NonNull ImageView ivSortArrow, @NonNull ImageView ivStatusArrow, @NonNull LinearLayout layoutFilter, @NonNull LinearLayout layoutSort, @NonNull LinearLayout layoutStatus, @NonNull LinearLayout layoutTabs, @NonNull ImageView maskView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull TextView statusBarView, @NonNull TextView tvFilter, @NonNull TextView tvSort, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivFilterArrow = ivFilterArrow;
        this.ivGoodStudy = ivGoodStudy;
        this.ivSortArrow = ivSortArrow;
        this.ivStatusArrow = ivStatusArrow;
        this.layoutFilter = layoutFilter;
        this.layoutSort = layoutSort;
        this.layoutStatus = layoutStatus;
        this.layoutTabs = layoutTabs;
        this.maskView = maskView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.statusBarView = statusBarView;
        this.tvFilter = tvFilter;
        this.tvSort = tvSort;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the result is a detached root whose
        // layout_ attributes on the root tag are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. Attaching is done by
        // hand below, so inflate's return is never the parent.
        View root = inflater.inflate(R.layout.activity_my_task, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyTaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookups run in field order and stop at the first miss. For example, if only
        // tv_status is absent, sixteen views are found and then discarded, and the exception names
        // tv_status.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_filter_arrow;
            ImageView ivFilterArrow = rootView.findViewById(id);
            if (ivFilterArrow == null) {
                break missingId;
            }

            id = R.id.iv_good_study;
            ImageView ivGoodStudy = rootView.findViewById(id);
            if (ivGoodStudy == null) {
                break missingId;
            }

            id = R.id.iv_sort_arrow;
            ImageView ivSortArrow = rootView.findViewById(id);
            if (ivSortArrow == null) {
                break missingId;
            }

            id = R.id.iv_status_arrow;
            ImageView ivStatusArrow = rootView.findViewById(id);
            if (ivStatusArrow == null) {
                break missingId;
            }

            id = R.id.layout_filter;
            LinearLayout layoutFilter = rootView.findViewById(id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.layout_sort;
            LinearLayout layoutSort = rootView.findViewById(id);
            if (layoutSort == null) {
                break missingId;
            }

            id = R.id.layout_status;
            LinearLayout layoutStatus = rootView.findViewById(id);
            if (layoutStatus == null) {
                break missingId;
            }

            id = R.id.layout_tabs;
            LinearLayout layoutTabs = rootView.findViewById(id);
            if (layoutTabs == null) {
                break missingId;
            }

            id = R.id.mask_view;
            ImageView maskView = rootView.findViewById(id);
            if (maskView == null) {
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

            id = R.id.status_bar_view;
            TextView statusBarView = rootView.findViewById(id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.tv_filter;
            TextView tvFilter = rootView.findViewById(id);
            if (tvFilter == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            TextView tvSort = rootView.findViewById(id);
            if (tvSort == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            // All seventeen references are known to be non-null at this point. The cast requires
            // rootView to be a LinearLayout.
            return new ActivityMyTaskBinding((LinearLayout) rootView, ivBack, ivFilterArrow, ivGoodStudy, ivSortArrow, ivStatusArrow, layoutFilter, layoutSort, layoutStatus, layoutTabs, maskView, recyclerView, refreshLayout, stateView, statusBarView, tvFilter, tvSort, tvStatus);
        }
        // id still holds the resource whose lookup returned null, and getResourceName renders it
        // as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
