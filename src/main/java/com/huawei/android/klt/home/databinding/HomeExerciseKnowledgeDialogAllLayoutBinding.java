/*
 * Binds the home_exercise_knowledge_dialog_all_layout layout: a LinearLayout root with two
 * TextViews, three LinearLayouts, an ImageView, a SmartRefreshLayout, two RecyclerViews and a
 * SimpleStateView. inflate creates the tree, and bind resolves each of the ten ids in turn. bind
 * returns a holder only when all ten are present and otherwise throws a NullPointerException
 * carrying the first missing id's resource name. The holder keeps no state beyond these final
 * references.
 */
package com.huawei.android.klt.home.databinding;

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
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeExerciseKnowledgeDialogAllLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClear;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout historyGroup;

    @NonNull
    public final ImageView ivClearHistory;

    @NonNull
    public final LinearLayout knowledgeLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final RecyclerView rvKnowledge;

    @NonNull
    public final SimpleStateView stateView;

    /**
     * rvHistory and rvKnowledge are adjacent parameters of the same type, as are btnClear and
     * btnConfirm, so swapping either pair here or in bind would compile and silently exchange the
     * views.
     */
    private HomeExerciseKnowledgeDialogAllLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClear, @NonNull TextView btnConfirm, @NonNull LinearLayout contentLayout, @NonNull LinearLayout historyGroup, @NonNull ImageView ivClearHistory, @NonNull LinearLayout knowledgeLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvKnowledge, @NonNull SimpleStateView stateView) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnConfirm = btnConfirm;
        this.contentLayout = contentLayout;
        this.historyGroup = historyGroup;
        this.ivClearHistory = ivClearHistory;
        this.knowledgeLayout = knowledgeLayout;
        this.refreshLayout = refreshLayout;
        this.rvHistory = rvHistory;
        this.rvKnowledge = rvKnowledge;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogAllLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument stays false; the parent only supplies layout params, and attachment
        // happens below when attachToParent is true.
        View root = inflater.inflate(R.layout.home_exercise_knowledge_dialog_all_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogAllLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set to the id that failed.
        missingId: {
            id = R.id.btn_clear;
            TextView btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The layout must declare this id with the exact spelling contentLayout, unlike the
            // underscore-style ids checked around it, or this lookup returns null.
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.history_group;
            LinearLayout historyGroup = rootView.findViewById(id);
            if (historyGroup == null) {
                break missingId;
            }

            id = R.id.iv_clear_history;
            ImageView ivClearHistory = rootView.findViewById(id);
            if (ivClearHistory == null) {
                break missingId;
            }

            id = R.id.knowledge_layout;
            LinearLayout knowledgeLayout = rootView.findViewById(id);
            if (knowledgeLayout == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // rv_history and rv_knowledge are looked up separately, and each must be present on
            // its own for bind to succeed.
            id = R.id.rv_history;
            RecyclerView rvHistory = rootView.findViewById(id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.rv_knowledge;
            RecyclerView rvKnowledge = rootView.findViewById(id);
            if (rvKnowledge == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views; the cast then requires
            // the root to be a LinearLayout.
            return new HomeExerciseKnowledgeDialogAllLayoutBinding((LinearLayout) rootView, btnClear, btnConfirm, contentLayout, historyGroup, ivClearHistory, knowledgeLayout, refreshLayout, rvHistory, rvKnowledge, stateView);
        }
        // For example, if history_group and rv_history are both absent, the message names
        // <package>:id/history_group, since it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
