/*
 * Binds the me_space_video_list_fragment layout to typed final fields: a SimpleStateView, a
 * SmartRefreshLayout, two RecyclerViews and a RelativeLayout under a FrameLayout root. inflate
 * inflates the layout without attaching it, adds the root to a parent on request, and delegates to
 * bind. bind checks the five required ids in a fixed order and builds the binding only when every
 * one is present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 个人空间视频列表
 */
public final class MeSpaceVideoListFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * videoList and videoSet are separate RecyclerView instances found under different ids, so
     * each is configured on its own by the caller.
     */
    @NonNull
    public final RecyclerView videoList;

    @NonNull
    public final RecyclerView videoSet;

    @NonNull
    public final RelativeLayout viewLoadingBg;

    public MeSpaceVideoListFragmentBinding(@NonNull FrameLayout rootView, @NonNull SimpleStateView loadingView,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView videoList,
        @NonNull RecyclerView videoSet, @NonNull RelativeLayout viewLoadingBg) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.videoList = videoList;
        this.videoSet = videoSet;
        this.viewLoadingBg = viewLoadingBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent and no attachment, so the root gets no parent layout
     * params.
     */
    @NonNull
    public static MeSpaceVideoListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added only when attachToParent is true, in which case
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static MeSpaceVideoListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_space_video_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeSpaceVideoListFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; a break leaves it pointing at the first missing
        // view.
        int id;
        missingId:
        {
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

            id = ViewIds.video_list;
            RecyclerView videoList = rootView.findViewById(id);
            if (videoList == null) {
                break missingId;
            }

            id = ViewIds.video_set;
            RecyclerView videoSet = rootView.findViewById(id);
            if (videoSet == null) {
                break missingId;
            }

            id = ViewIds.view_loading_bg;
            RelativeLayout viewLoadingBg = rootView.findViewById(id);
            if (viewLoadingBg == null) {
                break missingId;
            }

            // The FrameLayout cast is deferred to construction, after all five lookups, so a wrong
            // root type shows up only once every child has been found.
            return new MeSpaceVideoListFragmentBinding((FrameLayout) rootView, loadingView, refreshLayout,
                videoList, videoSet, viewLoadingBg);
        }
        // Example: if video_set is absent, the lookups for loadingView, refresh_layout and
        // video_list succeed, id becomes ViewIds.video_set, and its full resource name is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
