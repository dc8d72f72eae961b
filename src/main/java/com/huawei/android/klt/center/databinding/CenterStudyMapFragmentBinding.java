/*
 * Wraps the center_study_map_fragment layout, binding seventeen child views under a LinearLayout
 * root. The children are three ImageViews, six LinearLayouts, five TextViews, a RecyclerView, a
 * SmartRefreshLayout and a SimpleStateView. Both inflate overloads end in bind, which looks every
 * id up in field order. The first id that is missing ends binding with a NullPointerException
 * naming it, so a returned instance has all seventeen fields set. Many fields share a type, so the
 * order of the constructor arguments is what keeps each view in its matching field.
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

public final class CenterStudyMapFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three ImageView fields are checked first in bind, in the order declared here.
     */
    @NonNull
    public final ImageView ivPatternArrow;

    @NonNull
    public final ImageView ivStatusArrow;

    @NonNull
    public final ImageView ivTypeArrow;

    /**
     * Five LinearLayout children start with this one, and viewMask near the end is a sixth; all
     * share the root's type.
     */
    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final LinearLayout llPattern;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llStatus;

    @NonNull
    public final LinearLayout llType;

    /**
     * A SimpleStateView, found under the loading_view id rather than state_view as in the study
     * list binding.
     */
    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Its id is R.id.tvRecommend, spelled like the field, while the other ids here use
     * underscores.
     */
    @NonNull
    public final TextView tvRecommend;

    @NonNull
    public final TextView tvNoMap;

    @NonNull
    public final TextView tvPattern;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final LinearLayout viewMask;

    /**
     * Eighteen arguments, many of the same type: three ImageViews, six LinearLayouts and five
     * TextViews. Swapping two of the same type still compiles, so this order must match the call
     * in bind.
     */
    private CenterStudyMapFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPatternArrow, @NonNull ImageView ivStatusArrow, @NonNull ImageView ivTypeArrow, @NonNull LinearLayout llFilter, @NonNull LinearLayout llPattern, @NonNull LinearLayout llSearch, @NonNull LinearLayout llStatus, @NonNull LinearLayout llType, @NonNull SimpleStateView loadingView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvRecommend, @NonNull TextView tvNoMap, @NonNull TextView tvPattern, @NonNull TextView tvStatus, @NonNull TextView tvType, @NonNull LinearLayout viewMask) {
        this.rootView = rootView;
        this.ivPatternArrow = ivPatternArrow;
        this.ivStatusArrow = ivStatusArrow;
        this.ivTypeArrow = ivTypeArrow;
        this.llFilter = llFilter;
        this.llPattern = llPattern;
        this.llSearch = llSearch;
        this.llStatus = llStatus;
        this.llType = llType;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvRecommend = tvRecommend;
        this.tvNoMap = tvNoMap;
        this.tvPattern = tvPattern;
        this.tvStatus = tvStatus;
        this.tvType = tvType;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterStudyMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterStudyMapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is manual and requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.center_study_map_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterStudyMapFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Seventeen lookups run in order, each storing its id first, so a break leaves id naming
        // the earliest missing view even if later ones are also absent.
        missingId: {
            id = R.id.iv_pattern_arrow;
            ImageView ivPatternArrow = rootView.findViewById(id);
            if (ivPatternArrow == null) {
                break missingId;
            }

            id = R.id.iv_status_arrow;
            ImageView ivStatusArrow = rootView.findViewById(id);
            if (ivStatusArrow == null) {
                break missingId;
            }

            id = R.id.iv_type_arrow;
            ImageView ivTypeArrow = rootView.findViewById(id);
            if (ivTypeArrow == null) {
                break missingId;
            }

            id = R.id.ll_filter;
            LinearLayout llFilter = rootView.findViewById(id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.ll_pattern;
            LinearLayout llPattern = rootView.findViewById(id);
            if (llPattern == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = rootView.findViewById(id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_status;
            LinearLayout llStatus = rootView.findViewById(id);
            if (llStatus == null) {
                break missingId;
            }

            id = R.id.ll_type;
            LinearLayout llType = rootView.findViewById(id);
            if (llType == null) {
                break missingId;
            }

            id = R.id.loading_view;
            // The view under loading_view must be a SimpleStateView, or the assignment throws
            // ClassCastException.
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // The same refresh_layout id as in the study list binding, searched here only inside
            // this layout's tree.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tvRecommend;
            // Looked up by the camel-case id, so renaming that id in the layout without changing
            // this line breaks binding.
            TextView tvRecommend = rootView.findViewById(id);
            if (tvRecommend == null) {
                break missingId;
            }

            id = R.id.tv_no_map;
            TextView tvNoMap = rootView.findViewById(id);
            if (tvNoMap == null) {
                break missingId;
            }

            id = R.id.tv_pattern;
            TextView tvPattern = rootView.findViewById(id);
            if (tvPattern == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.view_mask;
            // The last lookup, so it is reported only when every earlier view was found.
            LinearLayout viewMask = rootView.findViewById(id);
            if (viewMask == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; the root must be a
            // LinearLayout, or the cast throws ClassCastException.
            return new CenterStudyMapFragmentBinding((LinearLayout) rootView, ivPatternArrow, ivStatusArrow, ivTypeArrow, llFilter, llPattern, llSearch, llStatus, llType, loadingView, recyclerView, refreshLayout, tvRecommend, tvNoMap, tvPattern, tvStatus, tvType, viewMask);
        }
        // For example, if tv_no_map and view_mask are both missing, the break happens at
        // tv_no_map, so id equals R.id.tv_no_map and only that name appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
