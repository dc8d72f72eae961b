/*
 * Binds the me_space_fanlist_fragment layout to typed final fields: a RecyclerView, a
 * SimpleStateView and a SmartRefreshLayout under a FrameLayout root. Either inflate overload
 * inflates the layout unattached, may add it to a parent, and passes the root to bind. bind looks
 * up the three ids in order and builds the binding only if all are found, otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 个人空间粉丝列表
 */
public final class MeSpaceFanlistFragmentBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to FrameLayout only when the binding is constructed, after the
     * three child lookups.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView fanList;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public MeSpaceFanlistFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView fanList,
        @NonNull SimpleStateView loadingView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.fanList = fanList;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the root with its concrete FrameLayout type rather than plain View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeSpaceFanlistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating unattached lets a given parent supply layout params; with attachToParent true the
     * parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static MeSpaceFanlistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_space_fanlist_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeSpaceFanlistFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the exception names the first one missing; for example, a
        // layout lacking loadingView breaks with id set to ViewIds.loadingView after fan_list was
        // found.
        int id;
        missingId:
        {
            id = ViewIds.fan_list;
            RecyclerView fanList = rootView.findViewById(id);
            if (fanList == null) {
                break missingId;
            }

            id = ViewIds.loadingView;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new MeSpaceFanlistFragmentBinding((FrameLayout) rootView, fanList, loadingView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
