/*
 * Binds the knowledge_frg_lib_article_home_page layout, a LinearLayout root, to fifteen typed
 * fields, including a nested binding for the filter bar. inflate creates the tree and calls bind.
 * bind checks each ID in a fixed order, stops at the first missing one and throws with its
 * resource name. The filter_bar view is handed to
 * KnowledgeFrgLibArticleHomePageFilterBarBinding.bind, whose own missing-view exception propagates
 * out of this bind unchanged.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeFrgLibArticleHomePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * A nested binding. Its own fields are looked up only inside the filter_bar subtree.
     */
    @NonNull
    public final KnowledgeFrgLibArticleHomePageFilterBarBinding filterBar;

    @NonNull
    public final FrameLayout headerLayout;

    /**
     * Typed as a TextView, so the view with ID lib_title_layout must be a TextView or a subclass.
     */
    @NonNull
    public final TextView libTitleLayout;

    @NonNull
    public final TextView libTitleText;

    /**
     * Typed as KnowledgeStateView, so the loading_view ID must refer to that class here. Other
     * bindings in this package expect SimpleStateView under the same ID.
     */
    @NonNull
    public final KnowledgeStateView loadingView;

    @NonNull
    public final LinearLayout promptLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final TextView searchButton;

    @NonNull
    public final TextView selectLibButton;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    private KnowledgeFrgLibArticleHomePageBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton, @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout, @NonNull KnowledgeFrgLibArticleHomePageFilterBarBinding filterBar, @NonNull FrameLayout headerLayout, @NonNull TextView libTitleLayout, @NonNull TextView libTitleText, @NonNull KnowledgeStateView loadingView, @NonNull LinearLayout promptLayout, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView retryButton, @NonNull TextView searchButton, @NonNull TextView selectLibButton, @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.filterBar = filterBar;
        this.headerLayout = headerLayout;
        this.libTitleLayout = libTitleLayout;
        this.libTitleText = libTitleText;
        this.loadingView = loadingView;
        this.promptLayout = promptLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.retryButton = retryButton;
        this.searchButton = searchButton;
        this.selectLibButton = selectLibButton;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgLibArticleHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgLibArticleHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, with a manual addView only when attachToParent is true. That case
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_frg_lib_article_home_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgLibArticleHomePageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always names the lookup in progress. For example, if select_lib_button is missing,
        // the first thirteen checks pass, the break fires at the fourteenth, and the message names
        // select_lib_button.
        missingId: {
            id = R.id.add_button;
            TextView addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            // This ID is camelCase while the others are snake_case. The lookup must use exactly
            // R.id.contentLayout.
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.filter_bar;
            // Looked up as a plain View because the nested binding performs the cast to
            // LinearLayout itself.
            View filterBar = rootView.findViewById(id);
            if (filterBar == null) {
                break missingId;
            }
            // Runs before the remaining lookups. A missing child inside the filter bar throws from
            // here, before header_layout or any later ID is checked.
            KnowledgeFrgLibArticleHomePageFilterBarBinding binding_filterBar = KnowledgeFrgLibArticleHomePageFilterBarBinding.bind(filterBar);

            id = R.id.header_layout;
            FrameLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.lib_title_layout;
            TextView libTitleLayout = rootView.findViewById(id);
            if (libTitleLayout == null) {
                break missingId;
            }

            id = R.id.lib_title_text;
            TextView libTitleText = rootView.findViewById(id);
            if (libTitleText == null) {
                break missingId;
            }

            id = R.id.loading_view;
            KnowledgeStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.prompt_layout;
            LinearLayout promptLayout = rootView.findViewById(id);
            if (promptLayout == null) {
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

            id = R.id.retry_button;
            TextView retryButton = rootView.findViewById(id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.search_button;
            TextView searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.select_lib_button;
            TextView selectLibButton = rootView.findViewById(id);
            if (selectLibButton == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Every lookup and the nested bind succeeded. The cast requires the layout root to be
            // a LinearLayout.
            return new KnowledgeFrgLibArticleHomePageBinding((LinearLayout) rootView, addButton, closeButton, contentLayout, binding_filterBar, headerLayout, libTitleLayout, libTitleText, loadingView, promptLayout, recyclerView, refreshLayout, retryButton, searchButton, selectLibButton, toolbarLayout);
        }
        // Only a break reaches this line. The resource name of id identifies the first missing
        // view for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
