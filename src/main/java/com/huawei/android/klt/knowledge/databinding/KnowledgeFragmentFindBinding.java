/*
 * Binds the find fragment layout, a FrameLayout root with a KnowledgeStateView, a RecyclerView, a
 * SmartRefreshLayout and a nested publish section. The nested section is held as its own binding,
 * not as a raw view. Inflation builds the tree and bind resolves each ID in order, delegating the
 * nested section to KnowledgeFragmentFindPublishLayoutBinding.bind. The result is a complete
 * holder, or an exception naming the first missing ID.
 */
package com.huawei.android.klt.knowledge.databinding;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeFragmentFindBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final KnowledgeStateView loadingView;

    /**
     * Exposes the included publish layout through its own binding; its root is reached with
     * publishLayout.getRoot().
     */
    @NonNull
    public final KnowledgeFragmentFindPublishLayoutBinding publishLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private KnowledgeFragmentFindBinding(@NonNull FrameLayout rootView, @NonNull KnowledgeStateView loadingView, @NonNull KnowledgeFragmentFindPublishLayoutBinding publishLayout, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.publishLayout = publishLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so the parent can resolve layout parameters, and attaches only on
     * request; that case needs a non-null parent.
     */
    @NonNull
    public static KnowledgeFragmentFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_fragment_find, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFragmentFindBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run loading, publish, recycler, refresh; the first ID found missing is the one
        // reported, and later IDs are not checked.
        missingId: {
            id = R.id.loading_view;
            KnowledgeStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.publish_layout;
            // Fetched as a plain View because the nested binding does its own typing below.
            View publishLayout = rootView.findViewById(id);
            if (publishLayout == null) {
                break missingId;
            }
            // The nested bind casts this view to LinearLayout. A different root type throws a
            // ClassCastException here, before recycler_view and refresh_layout are looked up.
            KnowledgeFragmentFindPublishLayoutBinding binding_publishLayout = KnowledgeFragmentFindPublishLayoutBinding.bind(publishLayout);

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

            // The outer root must be a FrameLayout for this cast.
            return new KnowledgeFragmentFindBinding((FrameLayout) rootView, loadingView, binding_publishLayout, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
