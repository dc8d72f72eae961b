/*
 * Gives typed access to the views of the activity_ranking_details layout: a LinearLayout root with
 * a TextView, an ImageView, two RecyclerViews, a SmartRefreshLayout, a SimpleStateView and a
 * KltTitleBar. Both inflate overloads end in bind. bind is the only way to reach the private
 * constructor, and it resolves all seven children first, so a returned instance has no null
 * fields.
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
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRankingDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView filterView;

    @NonNull
    public final ImageView maskView;

    /**
     * A RecyclerView separate from recyclerView, found under its own id plate_recycler_view.
     */
    @NonNull
    public final RecyclerView plateRecyclerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBar;

    /**
     * Arguments are stored in the same order bind passes them, and each maps to the field of the
     * same name.
     */
    private ActivityRankingDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView filterView, @NonNull ImageView maskView, @NonNull RecyclerView plateRecyclerView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.filterView = filterView;
        this.maskView = maskView;
        this.plateRecyclerView = plateRecyclerView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is not attached and gets no layout params from a container.
     */
    @NonNull
    public static ActivityRankingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told never to attach. When attachToParent is true, the root is added
     * afterwards through parent.addView, which throws a NullPointerException if parent is null.
     */
    @NonNull
    public static ActivityRankingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ranking_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The seven lookups run top to bottom, and the first null result ends the labelled block with
     * id still set to that lookup's id. Only one missing view is reported per call. Example: if
     * filter_view and mask_view resolve but plate_recycler_view does not, the message names
     * plate_recycler_view and the four later ids are never searched.
     */
    @NonNull
    public static ActivityRankingDetailsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.filter_view;
            TextView filterView = rootView.findViewById(id);
            if (filterView == null) {
                break missingId;
            }

            id = R.id.mask_view;
            // If the view with id mask_view is not an ImageView, the assignment throws a
            // ClassCastException rather than returning null.
            ImageView maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.plate_recycler_view;
            RecyclerView plateRecyclerView = rootView.findViewById(id);
            if (plateRecyclerView == null) {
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

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws a ClassCastException
            // after all seven lookups have passed.
            return new ActivityRankingDetailsBinding((LinearLayout) rootView, filterView, maskView, plateRecyclerView, recyclerView, refreshLayout, stateView, titleBar);
        }
        // id is the value left by the failed lookup, and it is turned into a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
