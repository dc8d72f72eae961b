/*
 * Maps the knowledge base fragment layout, a LinearLayout root, onto eight typed fields: an anchor
 * LinearLayout, a library type TextView, a filter bar View, a KnowledgeStateView, a RecyclerView,
 * a SmartRefreshLayout, a KltTitleBar and a nested search binding. Inflation builds the tree and
 * hands it to bind. bind resolves every ID in a fixed order and passes the search section to that
 * section's binding. It either returns a holder whose fields are all set or throws with the first
 * ID it could not find. The fields are final and point into the inflated tree, so they stay tied
 * to it.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeFragmentKnowledgeBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout anchorView;

    @NonNull
    public final TextView btnLibraryType;

    /**
     * Kept as a plain View, so any view class under filter_bar is accepted without a type check.
     */
    @NonNull
    public final View filterBar;

    @NonNull
    public final KnowledgeStateView pageState;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Holds the search section through its own binding object built by that binding's bind, not as
     * a raw view.
     */
    @NonNull
    public final KnowledgeFragmentKnowledgeBaseSearchIncludeBinding searchInclude;

    @NonNull
    public final KltTitleBar titleBar;

    /**
     * Private; bind is the only caller, so all eight references come from lookups that succeeded.
     */
    private KnowledgeFragmentKnowledgeBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout anchorView, @NonNull TextView btnLibraryType, @NonNull View filterBar, @NonNull KnowledgeStateView pageState, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull KnowledgeFragmentKnowledgeBaseSearchIncludeBinding searchInclude, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.btnLibraryType = btnLibraryType;
        this.filterBar = filterBar;
        this.pageState = pageState;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchInclude = searchInclude;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFragmentKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent only for layout parameters, then attaches by hand when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static KnowledgeFragmentKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_fragment_knowledge_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFragmentKnowledgeBaseBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks to the throw with id still set to the failing ID. The order is
        // anchor, library type, filter, page state, recycler, refresh, search, title. For example,
        // if page_state and title_bar are both absent, page_state is reported and title_bar is
        // never looked up.
        missingId: {
            id = R.id.anchor_view;
            LinearLayout anchorView = rootView.findViewById(id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.btn_library_type;
            TextView btnLibraryType = rootView.findViewById(id);
            if (btnLibraryType == null) {
                break missingId;
            }

            id = R.id.filter_bar;
            View filterBar = rootView.findViewById(id);
            if (filterBar == null) {
                break missingId;
            }

            id = R.id.page_state;
            // The found view must be a KnowledgeStateView; otherwise the assignment throws a
            // ClassCastException instead of the missing-ID error.
            KnowledgeStateView pageState = rootView.findViewById(id);
            if (pageState == null) {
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

            id = R.id.search_include;
            // Looked up as a plain View and then bound as a unit by the nested binding on the next
            // step.
            View searchInclude = rootView.findViewById(id);
            if (searchInclude == null) {
                break missingId;
            }
            // Runs before title_bar is checked. Any exception the nested bind throws is raised
            // from here and stops the remaining lookups.
            KnowledgeFragmentKnowledgeBaseSearchIncludeBinding binding_searchInclude = KnowledgeFragmentKnowledgeBaseSearchIncludeBinding.bind(searchInclude);

            id = R.id.title_bar;
            // The title bar must be a KltTitleBar or a subclass; the typed assignment enforces
            // this at run time.
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The outer root must be a LinearLayout for this cast to succeed.
            return new KnowledgeFragmentKnowledgeBaseBinding((LinearLayout) rootView, anchorView, btnLibraryType, filterBar, pageState, recyclerView, refreshLayout, binding_searchInclude, titleBar);
        }
        // The numeric ID is turned into its package:type/entry name so the message shows which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
