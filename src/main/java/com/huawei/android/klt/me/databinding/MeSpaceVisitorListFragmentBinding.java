/*
 * Binds the me_space_visitor_list_fragment layout to typed final fields: a SimpleStateView, a
 * RecyclerView, a SmartRefreshLayout and a RelativeLayout under a FrameLayout root. inflate
 * inflates the layout unattached, adds it to a parent only on request, and hands the root to bind.
 * bind checks the four required ids in order and constructs the binding only if each is found. The
 * first missing id is reported through a NullPointerException.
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
 * 个人空间访客列表
 */
public final class MeSpaceVisitorListFragmentBinding implements ViewBinding {
    /**
     * Root passed to bind; it is cast to FrameLayout only at construction, so a root of another
     * type fails there with ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final RecyclerView rcvVisitor;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout viewLoadingBg;

    public MeSpaceVisitorListFragmentBinding(@NonNull FrameLayout rootView, @NonNull SimpleStateView loadingView,
        @NonNull RecyclerView rcvVisitor, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RelativeLayout viewLoadingBg) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.rcvVisitor = rcvVisitor;
        this.refreshLayout = refreshLayout;
        this.viewLoadingBg = viewLoadingBg;
    }

    /**
     * Returns the root with its concrete FrameLayout type instead of the View declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attachment; the root is left detached for the
     * caller.
     */
    @NonNull
    public static MeSpaceVisitorListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the root is added with parent.addView
     * after being inflated unattached.
     */
    @NonNull
    public static MeSpaceVisitorListFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_space_visitor_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeSpaceVisitorListFragmentBinding bind(@NonNull View rootView) {
        // Records the id being looked up so the exception path can name exactly the first view not
        // found.
        int id;
        missingId:
        {
            id = ViewIds.loadingView;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.rcv_visitor;
            RecyclerView rcvVisitor = rootView.findViewById(id);
            if (rcvVisitor == null) {
                break missingId;
            }

            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.view_loading_bg;
            RelativeLayout viewLoadingBg = rootView.findViewById(id);
            if (viewLoadingBg == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views, so every field handed to the
            // constructor is non-null.
            return new MeSpaceVisitorListFragmentBinding((FrameLayout) rootView, loadingView, rcvVisitor,
                refreshLayout, viewLoadingBg);
        }
        // Example: when view_loading_bg is absent, the three earlier lookups succeed, id is left
        // at ViewIds.view_loading_bg, and that id's full resource name follows the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
