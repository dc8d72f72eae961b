/*
 * Binds the knowledge_frg_com_home_list_page_coms layout, a LinearLayout root holding a TextView
 * and a RecyclerView, to typed fields. inflate builds the tree and calls bind. bind looks up
 * empty_view and then recycler_view, and throws naming the first ID it cannot find.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeFrgComHomeListPageComsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Must be a TextView or a subclass, because bind assigns the lookup result to a TextView
     * local.
     */
    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private KnowledgeFrgComHomeListPageComsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgComHomeListPageComsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgComHomeListPageComsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching. It is added to parent only when attachToParent is true,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.knowledge_frg_com_home_list_page_coms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgComHomeListPageComsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With only two lookups, the message can name only empty_view or recycler_view. If both
        // are missing, it names empty_view, because the search stops at the first failure.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Both children were found. The cast requires the root of the view passed in to be a
            // LinearLayout.
            return new KnowledgeFrgComHomeListPageComsBinding((LinearLayout) rootView, emptyView, recyclerView);
        }
        // Builds the message from the resource name of the ID held in id when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
