/*
 * Gives typed access to the views of the boutique_live_fragment layout: a LinearLayout root
 * holding a RecyclerView, a SmartRefreshLayout and a VideoSimpleStateView. Either inflate method
 * creates the tree and passes it to bind. bind finds each child before it constructs the instance,
 * so no field is left null.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.video.core.VideoSimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BoutiqueLiveFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as VideoSimpleStateView, not SimpleStateView, so the view with id state_view in this
     * layout must be of that type.
     */
    @NonNull
    public final VideoSimpleStateView stateView;

    private BoutiqueLiveFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull VideoSimpleStateView stateView) {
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

    /**
     * Inflates without a parent, so nothing is attached and no container layout params are
     * applied.
     */
    @NonNull
    public static BoutiqueLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the root is added through parent.addView, and a null parent
     * then throws a NullPointerException.
     */
    @NonNull
    public static BoutiqueLiveFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.boutique_live_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and end at the first null, leaving id set to the missing child.
     * Example: if refresh_layout is absent, recycler_view passes, id becomes refresh_layout, and
     * state_view is never searched.
     */
    @NonNull
    public static BoutiqueLiveFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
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
            // A state_view of some other class makes this assignment throw a ClassCastException
            // instead of taking the missing-id path.
            VideoSimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new BoutiqueLiveFragmentBinding((LinearLayout) rootView, recyclerView, refreshLayout, stateView);
        }
        // Reports the resource name of the first child that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
