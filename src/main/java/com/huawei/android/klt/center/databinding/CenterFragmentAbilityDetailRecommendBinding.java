/*
 * Gives typed access to the center_fragment_ability_detail_recommend layout: a RecyclerView, the
 * SmartRefreshLayout around it and a SimpleStateView. Inflate runs through bind, as for a view
 * inflated elsewhere. bind checks the three ids in order and builds the object only when all are
 * present, otherwise it throws for the first missing one.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CenterFragmentAbilityDetailRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The list view of this layout. Adapter and layout manager are left to the caller, since bind
     * only stores the reference.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The smart refresh library container, kept as its concrete type for direct access to its own
     * API.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * State view from the widget loading package, stored as found with no setup applied here.
     */
    @NonNull
    public final SimpleStateView stateView;

    private CenterFragmentAbilityDetailRecommendBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root and any given parent only
        // lends layout parameters. Attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.center_fragment_ability_detail_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityDetailRecommendBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookup order is recycler_view, refresh_layout, state_view. The first id that returns
        // null is the one reported.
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
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // All three lookups succeeded here, and the root must be a LinearLayout for the cast
            // to work.
            return new CenterFragmentAbilityDetailRecommendBinding((LinearLayout) rootView, recyclerView, refreshLayout, stateView);
        }
        // Converts the missing numeric id to its package:type/entry name so the exception message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
