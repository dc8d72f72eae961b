/*
 * Wraps the host_intearal_task_dialog layout: a close image, an included section bound as
 * HostIntearalTaskDialogLayoutWishesBinding, a SmartRefreshLayout and a RecyclerView. inflate
 * inflates detached, optionally attaches, then calls bind. bind checks the IDs in order, binds the
 * included section right after finding it, and throws on the first absent ID. The refresh layout
 * and list are only referenced here; no refresh or load listeners are registered.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HostIntearalTaskDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Wraps the view found under R.id.layout_wishes. This is a different nested binding class from
     * the share dialog's, though both use the layout_wishes ID.
     */
    @NonNull
    public final HostIntearalTaskDialogLayoutWishesBinding layoutWishes;

    /**
     * From R.id.refresh_layout. If the XML declares another view class at this ID, assigning the
     * lookup result fails with ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvTask;

    private HostIntearalTaskDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull HostIntearalTaskDialogLayoutWishesBinding layoutWishes, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTask) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.layoutWishes = layoutWishes;
        this.refreshLayout = refreshLayout;
        this.rvTask = rvTask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntearalTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostIntearalTaskDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_intearal_task_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntearalTaskDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order is iv_close, layout_wishes, refresh_layout, rv_task. For example, a layout with
        // only iv_close and layout_wishes builds the nested binding, then stops at refresh_layout
        // and reports it.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_wishes;
            View layoutWishes = rootView.findViewById(id);
            if (layoutWishes == null) {
                break missingId;
            }
            HostIntearalTaskDialogLayoutWishesBinding binding_layoutWishes = HostIntearalTaskDialogLayoutWishesBinding.bind(layoutWishes);

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_task;
            RecyclerView rvTask = rootView.findViewById(id);
            if (rvTask == null) {
                break missingId;
            }

            // Casts the outer root to LinearLayout; the nested root was already cast in the nested
            // bind.
            return new HostIntearalTaskDialogBinding((LinearLayout) rootView, ivClose, binding_layoutWishes, refreshLayout, rvTask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
