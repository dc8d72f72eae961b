/*
 * Binds home_filter_search_result_activity, which has nineteen required children. These include a
 * KltTitleBar, a MagicIndicator, and benefit, filter and sort sets each made of a LinearLayout, a
 * TextView and an ImageView. The rest are a RecyclerView inside a SmartRefreshLayout, a
 * SimpleStateView, a FrameLayout, a shade LinearLayout, a result LinearLayout and two
 * select-number TextViews. inflate passes the inflated root to bind, which checks every id in one
 * fixed order and throws on the first one absent, so a returned instance has all nineteen fields
 * non-null. The binding holds references only and keeps no other state.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeFilterSearchResultActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout historyContainer;

    @NonNull
    public final ImageView ivBenefitArrow;

    @NonNull
    public final ImageView ivFilterArrow;

    @NonNull
    public final ImageView ivSortArrow;

    @NonNull
    public final LinearLayout llBenefit;

    @NonNull
    public final LinearLayout llFilter;

    /**
     * Despite its ll prefix, this is a TextView, found under R.id.ll_select_number. It is a
     * different view from tvSelectNumber, which uses R.id.tv_select_number.
     */
    @NonNull
    public final TextView llSelectNumber;

    @NonNull
    public final LinearLayout llSort;

    /**
     * Only found here, not configured, so any navigator setup the MagicIndicator library needs is
     * up to the caller.
     */
    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * Found under R.id.refresh_layout. Because the lookup is scoped to this root, the same id name
     * can appear in other layouts bound elsewhere.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The id is R.id.resultLayout in camel case, unlike the snake-case ids around it, and the
     * layout must use exactly that name.
     */
    @NonNull
    public final LinearLayout resultLayout;

    @NonNull
    public final RecyclerView rvResult;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvBenefit;

    @NonNull
    public final TextView tvFilter;

    @NonNull
    public final TextView tvSelectNumber;

    @NonNull
    public final TextView tvSort;

    /**
     * Typed as a LinearLayout, not a plain View, so the element under R.id.view_shade must be a
     * LinearLayout or one of its subclasses.
     */
    @NonNull
    public final LinearLayout viewShade;

    /**
     * Takes twenty arguments, including five TextViews and five LinearLayouts. Two arguments of
     * the same type swapped here would compile and silently bind the wrong views, so the order
     * must match bind's return statement.
     */
    private HomeFilterSearchResultActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout historyContainer, @NonNull ImageView ivBenefitArrow, @NonNull ImageView ivFilterArrow, @NonNull ImageView ivSortArrow, @NonNull LinearLayout llBenefit, @NonNull LinearLayout llFilter, @NonNull TextView llSelectNumber, @NonNull LinearLayout llSort, @NonNull MagicIndicator magicIndicator, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout resultLayout, @NonNull RecyclerView rvResult, @NonNull SimpleStateView stateView, @NonNull KltTitleBar titleBar, @NonNull TextView tvBenefit, @NonNull TextView tvFilter, @NonNull TextView tvSelectNumber, @NonNull TextView tvSort, @NonNull LinearLayout viewShade) {
        this.rootView = rootView;
        this.historyContainer = historyContainer;
        this.ivBenefitArrow = ivBenefitArrow;
        this.ivFilterArrow = ivFilterArrow;
        this.ivSortArrow = ivSortArrow;
        this.llBenefit = llBenefit;
        this.llFilter = llFilter;
        this.llSelectNumber = llSelectNumber;
        this.llSort = llSort;
        this.magicIndicator = magicIndicator;
        this.refreshLayout = refreshLayout;
        this.resultLayout = resultLayout;
        this.rvResult = rvResult;
        this.stateView = stateView;
        this.titleBar = titleBar;
        this.tvBenefit = tvBenefit;
        this.tvFilter = tvFilter;
        this.tvSelectNumber = tvSelectNumber;
        this.tvSort = tvSort;
        this.viewShade = viewShade;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFilterSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since the root is inflated unattached
     * and then added with addView.
     */
    @NonNull
    public static HomeFilterSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_filter_search_result_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFilterSearchResultActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Ids are checked in the field order. If rv_result is missing, the eleven lookups before
        // it succeed, id stays R.id.rv_result, and the seven after it (state_view through
        // view_shade) are not checked. Only that first missing id is reported.
        missingId: {
            id = R.id.history_container;
            FrameLayout historyContainer = rootView.findViewById(id);
            if (historyContainer == null) {
                break missingId;
            }

            id = R.id.iv_benefit_arrow;
            ImageView ivBenefitArrow = rootView.findViewById(id);
            if (ivBenefitArrow == null) {
                break missingId;
            }

            id = R.id.iv_filter_arrow;
            ImageView ivFilterArrow = rootView.findViewById(id);
            if (ivFilterArrow == null) {
                break missingId;
            }

            id = R.id.iv_sort_arrow;
            ImageView ivSortArrow = rootView.findViewById(id);
            if (ivSortArrow == null) {
                break missingId;
            }

            id = R.id.ll_benefit;
            LinearLayout llBenefit = rootView.findViewById(id);
            if (llBenefit == null) {
                break missingId;
            }

            id = R.id.ll_filter;
            LinearLayout llFilter = rootView.findViewById(id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.ll_select_number;
            // The found view is cast to TextView on assignment. If the layout declares another
            // type under this id, a ClassCastException is thrown here before the null check runs.
            TextView llSelectNumber = rootView.findViewById(id);
            if (llSelectNumber == null) {
                break missingId;
            }

            id = R.id.ll_sort;
            LinearLayout llSort = rootView.findViewById(id);
            if (llSort == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.resultLayout;
            LinearLayout resultLayout = rootView.findViewById(id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.rv_result;
            RecyclerView rvResult = rootView.findViewById(id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_benefit;
            TextView tvBenefit = rootView.findViewById(id);
            if (tvBenefit == null) {
                break missingId;
            }

            id = R.id.tv_filter;
            TextView tvFilter = rootView.findViewById(id);
            if (tvFilter == null) {
                break missingId;
            }

            id = R.id.tv_select_number;
            TextView tvSelectNumber = rootView.findViewById(id);
            if (tvSelectNumber == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            TextView tvSort = rootView.findViewById(id);
            if (tvSort == null) {
                break missingId;
            }

            id = R.id.view_shade;
            LinearLayout viewShade = rootView.findViewById(id);
            if (viewShade == null) {
                break missingId;
            }

            // The outer element must be a LinearLayout for this cast to succeed.
            return new HomeFilterSearchResultActivityBinding((LinearLayout) rootView, historyContainer, ivBenefitArrow, ivFilterArrow, ivSortArrow, llBenefit, llFilter, llSelectNumber, llSort, magicIndicator, refreshLayout, resultLayout, rvResult, stateView, titleBar, tvBenefit, tvFilter, tvSelectNumber, tvSort, viewShade);
        }
        // Uses the id left over from the failed step, so the message names the first absent view,
        // for example "<package>:id/rv_result".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
