/*
 * Binds the me_fragment_interaction layout, a ConstraintLayout root with a SimpleStateView, a
 * RecyclerView and a SmartRefreshLayout, into one object of final fields. inflate inflates the
 * layout and calls bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MeFragmentInteractionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleStateView loadingView;

    /**
     * Bound from ViewIds.rcv_msg.
     */
    @NonNull
    public final RecyclerView fmsList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public MeFragmentInteractionBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleStateView loadingView,
            @NonNull RecyclerView fmsList, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.fmsList = fmsList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static MeFragmentInteractionBinding bind(@NonNull View view) {
        // Holds the constant of the current lookup so the throw can name the first missing view.
        // Example: with loadingView present and rcv_msg absent, the message names rcv_msg, and
        // refresh_layout is never looked up.
        int id;
        id = ViewIds.loadingView;
        final SimpleStateView loadingView = view.findViewById(id);
        if (loadingView != null) {
            id = ViewIds.rcv_msg;
            final RecyclerView fmsList = view.findViewById(id);
            if (fmsList != null) {
                id = ViewIds.refresh_layout;
                final SmartRefreshLayout refreshLayout = view.findViewById(id);
                if (refreshLayout != null) {
                    // The root is cast only after all three lookups succeed, so a root that is not
                    // a ConstraintLayout raises ClassCastException here.
                    return new MeFragmentInteractionBinding((ConstraintLayout) view,
                        loadingView,
                        fmsList,
                        refreshLayout
                    );
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeFragmentInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeFragmentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then attaches with addView, so attachToParent true needs a
        // non-null parent; bind runs after that.
        final View view = inflater.inflate(LayoutRes.me_fragment_interaction, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {

        return rootView;
    }
}
