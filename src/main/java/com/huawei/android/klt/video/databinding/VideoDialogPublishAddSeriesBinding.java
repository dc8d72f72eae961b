/*
 * Binds the video_dialog_publish_add_series layout: a close image, a RecyclerView and a
 * SmartRefreshLayout, each found by id under a LinearLayout root. inflate creates the tree and
 * hands it to bind, and bind either returns a full binding or throws for the first id it cannot
 * find. The refresh layout and the list are kept as separate fields, and the shown code does not
 * connect them.
 */
package com.huawei.android.klt.video.databinding;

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

public final class VideoDialogPublishAddSeriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private VideoDialogPublishAddSeriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        // Stores the looked-up views. It is private, so instances come only from bind, after every
        // lookup has succeeded.
        this.closeView = closeView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogPublishAddSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout params come only from the layout file itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogPublishAddSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by hand, as the layout is inflated detached. With attachToParent true
        // and a null parent, the addView call would fail, so a parent is required in that case.
        View root = inflater.inflate(R.layout.video_dialog_publish_add_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogPublishAddSeriesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order close, recycler, refresh.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // findViewById is generic, so the cast to SmartRefreshLayout happens on assignment. A
            // view with this id but of another type throws ClassCastException here, not a
            // missing-view error.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new VideoDialogPublishAddSeriesBinding((LinearLayout) rootView, closeView, recyclerView, refreshLayout);
        }
        // The message carries the resource name, not the raw integer id, so the missing view is
        // easy to identify in a stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
