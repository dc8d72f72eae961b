/*
 * Holds the four required children of home_exercise_knowledge_dialog_search_layout: a LinearLayout
 * container, a SmartRefreshLayout, a RecyclerView and a SimpleStateView. Instances come only from
 * bind, reached either directly or through inflate. HomeExerciseKnowledgeDialogBinding.bind calls
 * this bind on its search_layout view, so a missing child here makes the whole dialog binding
 * throw.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeExerciseKnowledgeDialogSearchLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Found under R.id.refresh_layout, the same id name HomeFilterSearchResultActivityBinding
     * uses. Both work because findViewById searches only below the given root.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvSearch;

    @NonNull
    public final SimpleStateView stateView;

    private HomeExerciseKnowledgeDialogSearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSearch, @NonNull SimpleStateView stateView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.rvSearch = rvSearch;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it after an
     * unattached inflate.
     */
    @NonNull
    public static HomeExerciseKnowledgeDialogSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_exercise_knowledge_dialog_search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogSearchLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is contentLayout, refresh_layout, rv_search, state_view. If rv_search is
        // missing, the first two succeed, id stays R.id.rv_search, and state_view is not checked.
        missingId: {
            // Unlike the snake-case ids around it, this id is camel case, so the layout must
            // declare exactly contentLayout for the lookup to succeed.
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_search;
            RecyclerView rvSearch = rootView.findViewById(id);
            if (rvSearch == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // Needs a LinearLayout as the layout's outer element; any other type fails this cast.
            return new HomeExerciseKnowledgeDialogSearchLayoutBinding((LinearLayout) rootView, contentLayout, refreshLayout, rvSearch, stateView);
        }
        // Reports only the first missing id; if several are absent, each is revealed in turn as
        // the earlier ones are restored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
