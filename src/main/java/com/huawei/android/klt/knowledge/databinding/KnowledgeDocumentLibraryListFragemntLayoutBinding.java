/*
 * Binds the document library list layout, a FrameLayout root holding a RecyclerView, a
 * SmartRefreshLayout and a KnowledgeStateView, to typed fields. Inflation creates the tree and
 * hands it to bind. bind resolves the three IDs in order and either returns a fully populated,
 * immutable holder or throws naming the first absent ID. Callers get the same view objects the
 * tree contains, so changes made through the fields show up in the tree.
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

public final class KnowledgeDocumentLibraryListFragemntLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final KnowledgeStateView stateLayout;

    /**
     * All four references are fixed here and never reassigned, so the holder stays valid as long
     * as the inflated tree it points into.
     */
    private KnowledgeDocumentLibraryListFragemntLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull KnowledgeStateView stateLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDocumentLibraryListFragemntLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only to resolve the root's layout parameters, and
     * attachment happens separately when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static KnowledgeDocumentLibraryListFragemntLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_document_library_list_fragemnt_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDocumentLibraryListFragemntLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each null lookup jumps past the return to the throw, and id keeps the ID that failed. If
        // recycler_view exists but refresh_layout does not, the message names refresh_layout and
        // state_layout is never checked.
        missingId: {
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

            id = R.id.state_layout;
            // The found view must be a KnowledgeStateView or a subclass of it; otherwise the
            // assignment throws a ClassCastException.
            KnowledgeStateView stateLayout = rootView.findViewById(id);
            if (stateLayout == null) {
                break missingId;
            }

            // Requires the root to be a FrameLayout; a layout with another root type fails on this
            // cast.
            return new KnowledgeDocumentLibraryListFragemntLayoutBinding((FrameLayout) rootView, recyclerView, refreshLayout, stateLayout);
        }
        // The lookup turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
