/*
 * Binds a view tree with a LinearLayout root holding a SimpleStateView, a RecyclerView and a
 * SmartRefreshLayout, which bind checks in that order. Both inflate overloads funnel into bind, so
 * every binding returned has all three views non-null. An absent ID ends in a NullPointerException
 * that names it.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MeFragmentNotifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final RecyclerView msgList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Reached only from bind, after each child has been found. The fields are final, so a binding
     * keeps the same views for its whole lifetime.
     */
    private MeFragmentNotifyBinding(@NonNull LinearLayout rootView, @NonNull SimpleStateView loadingView, @NonNull RecyclerView msgList, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.msgList = msgList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeFragmentNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeFragmentNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached so that the returned view is the layout root; attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.me_fragment_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeFragmentNotifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run loading_view, msg_list, refresh_layout in that order. If both the first
            // and a later one are missing, only loading_view is reported, because the block exits
            // at the first null.
            id = R.id.loading_view;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.msg_list;
            RecyclerView msgList = rootView.findViewById(id);
            if (msgList == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // The typed assignment casts the found view, so a view with this ID of another class
            // throws ClassCastException rather than the missing-view error.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new MeFragmentNotifyBinding((LinearLayout) rootView, loadingView, msgList, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
