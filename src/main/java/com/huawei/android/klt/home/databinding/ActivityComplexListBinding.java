/*
 * Gives typed access to the views of the activity_complex_list layout: the no-more footer, the
 * list, the refresh layout, the state view and the title bar. inflate builds the view tree and
 * hands it to bind, which looks each required view up by id and fails with the name of the first
 * missing one. Only a complete set of views yields an instance, so every field can be used without
 * null checks.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityComplexListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noMoreView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBarContainer;

    private ActivityComplexListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noMoreView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull KltTitleBar titleBarContainer) {
        this.rootView = rootView;
        this.noMoreView = noMoreView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.titleBarContainer = titleBarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComplexListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is built standalone and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComplexListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; attaching is done separately below, and a true attachToParent
        // with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.activity_complex_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComplexListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup first records its id, so breaking out of this block carries the id of the
        // view that was not found.
        missingId: {
            // Lookups run in this fixed order, so if several views are absent, only the first one
            // is reported.
            id = R.id.no_more_view;
            LinearLayout noMoreView = rootView.findViewById(id);
            if (noMoreView == null) {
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

            id = R.id.title_bar_container;
            KltTitleBar titleBarContainer = rootView.findViewById(id);
            if (titleBarContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityComplexListBinding((LinearLayout) rootView, noMoreView, recyclerView, refreshLayout, stateView, titleBarContainer);
        }
        // getResourceName gives the full resource name of the missing id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
