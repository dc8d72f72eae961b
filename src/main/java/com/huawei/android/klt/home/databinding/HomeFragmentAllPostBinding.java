/*
 * Wraps the views of the home_fragment_all_post layout so callers get typed references to its
 * children instead of repeated id lookups. The inflate overloads build the view tree and hand its
 * root to bind. bind finds each of eight children by IdRes id and constructs the binding only when
 * every one is present. Once built, the binding's fields never change and point into the inflated
 * hierarchy.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeFragmentAllPostBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutFilter;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final RecyclerView recyclerPost;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvFilterMost;

    @NonNull
    public final TextView tvFilterSpecial;

    @NonNull
    public final TextView tvFilterTime;

    @NonNull
    public final View vCover;

    public HomeFragmentAllPostBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutFilter,
        @NonNull SimpleStateView loadingView, @NonNull RecyclerView recyclerPost,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvFilterMost,
        @NonNull TextView tvFilterSpecial, @NonNull TextView tvFilterTime, @NonNull View vCover) {
        this.rootView = rootView;
        this.layoutFilter = layoutFilter;
        this.loadingView = loadingView;
        this.recyclerPost = recyclerPost;
        this.refreshLayout = refreshLayout;
        this.tvFilterMost = tvFilterMost;
        this.tvFilterSpecial = tvFilterSpecial;
        this.tvFilterTime = tvFilterTime;
        this.vCover = vCover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received, which is the top of the inflated tree
        // rather than a child found by id.
        return rootView;
    }

    @NonNull
    public static HomeFragmentAllPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentAllPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passes false to the inflater so it returns the layout's own root rather than the parent,
        // while a given parent still supplies the root's layout params; attaching is then done by
        // hand, so bind always receives the layout root.
        View root = inflater.inflate(LayoutRes.home_fragment_all_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentAllPostBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step stores the id before searching, so a break leaves id naming the view that was
        // not found. Because the lookups run in this fixed order, only the first absent view is
        // reported; if both tv_filter_most and v_cover are missing, the message names
        // tv_filter_most.
        missingId: {
            id = IdRes.layout_filter;
            LinearLayout layoutFilter = rootView.findViewById(id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = IdRes.loadingView;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = IdRes.recycler_post;
            RecyclerView recyclerPost = rootView.findViewById(id);
            if (recyclerPost == null) {
                break missingId;
            }

            id = IdRes.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = IdRes.tv_filter_most;
            TextView tvFilterMost = rootView.findViewById(id);
            if (tvFilterMost == null) {
                break missingId;
            }

            id = IdRes.tv_filter_special;
            TextView tvFilterSpecial = rootView.findViewById(id);
            if (tvFilterSpecial == null) {
                break missingId;
            }

            id = IdRes.tv_filter_time;
            TextView tvFilterTime = rootView.findViewById(id);
            if (tvFilterTime == null) {
                break missingId;
            }

            id = IdRes.v_cover;
            View vCover = rootView.findViewById(id);
            if (vCover == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a layout whose top view is not a
            // ConstraintLayout fails here with ClassCastException even after all eight children
            // were found.
            return new HomeFragmentAllPostBinding((ConstraintLayout) rootView, layoutFilter, loadingView,
                recyclerPost, refreshLayout, tvFilterMost, tvFilterSpecial, tvFilterTime, vCover);
        }
        // Only reached by a break. getResourceName turns the numeric id into a package:type/entry
        // name so the exception shows which child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
