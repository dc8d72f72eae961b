/*
 * Binds the video_dialog_view_count layout, which holds a close button, a list inside a refresh
 * layout container, a state view and a total-count text. inflate builds the tree and passes the
 * root to bind. bind resolves the five views by id in a fixed order and wraps them with the
 * LinearLayout root. Any id that is not found ends binding with an exception that names it, so
 * callers never get a binding with a missing field.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoDialogViewCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This comes from id close_button, unlike the close_view id used by the other dialog bindings,
     * so the layout must use that exact id.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * SimpleStateView is a custom widget type. The view in the layout with state_view must be that
     * class, or a subclass of it, for the assignment in bind to succeed.
     */
    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final TextView totalCountText;

    private VideoDialogViewCountBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleStateView stateView, @NonNull TextView totalCountText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.totalCountText = totalCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogViewCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogViewCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is false, the parent only supplies the root's layout params, and
        // adding the view is left to the caller.
        View root = inflater.inflate(R.layout.video_dialog_view_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogViewCountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is close, recycler, refresh, state, total count. For example, if only
        // state_view is absent, the first three lookups succeed, id ends on state_view, and
        // total_count_text is never searched.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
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

            id = R.id.total_count_text;
            TextView totalCountText = rootView.findViewById(id);
            if (totalCountText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the root of the tree given to bind.
            return new VideoDialogViewCountBinding((LinearLayout) rootView, closeButton, recyclerView, refreshLayout, stateView, totalCountText);
        }
        // Resolves id to its resource name, which appears after the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
