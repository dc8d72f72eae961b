/*
 * Binds a list screen made of a RecyclerView, a SmartRefreshLayout and a SimpleStateView under a
 * ConstraintLayout root. inflate builds the view tree from live_fragment_llist and passes its root
 * to bind. bind looks up the three children in turn and returns a holder only when all exist. Any
 * missing child ends in a NullPointerException naming its ID.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFragmentLlistBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final SimpleStateView stateView;

    /**
     * Stores arguments by position: root, list, refresh layout, state view. The parameter names do
     * not describe them.
     */
    public LiveFragmentLlistBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView root2, @NonNull SmartRefreshLayout masterRectangle, @NonNull SimpleStateView secureADewarpingSwitch) {
        this.root = root;
        this.recyclerView = root2;
        this.smartRefreshLayout = masterRectangle;
        this.stateView = secureADewarpingSwitch;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveFragmentLlistBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveFragmentLlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; addView below does so only when asked. That path
        // needs a non-null parent.
        View root = inflater.inflate(LayoutIds.live_fragment_llist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveFragmentLlistBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups go recycler_view, smartRefreshLayout, then ssv_empty; the first null skips the
        // rest. For example, a missing smartRefreshLayout means ssv_empty is never looked up.
        int id = ViewIds.recycler_view;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
        if (recyclerView != null) {
            id = ViewIds.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefreshLayout != null) {
                // The state view field is filled from the ssv_empty ID.
                id = ViewIds.ssv_empty;
                SimpleStateView stateView = (SimpleStateView) rootView.findViewById(id);
                if (stateView != null) {
                    // The root must be a ConstraintLayout or the cast throws.
                    return new LiveFragmentLlistBinding((ConstraintLayout) rootView, recyclerView, smartRefreshLayout, stateView);
                }
            }
        }
        // id holds the ID whose lookup failed.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
