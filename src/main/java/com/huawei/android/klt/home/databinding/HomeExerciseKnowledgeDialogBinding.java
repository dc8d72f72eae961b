/*
 * Wraps the inflated home_exercise_knowledge_dialog layout and holds typed references to its seven
 * required children. Three of those children (all_layout, search_bar, search_layout) are wrapped
 * in their own binding objects instead of being exposed as plain views. inflate builds the view
 * tree and hands its root to bind. bind can also be called on a view that already exists. Because
 * bind throws on the first absent id, a returned instance never has a null field.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HomeExerciseKnowledgeDialogBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy. It is exposed only through getRoot, and bind requires it to be
     * a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wraps the view found under R.id.all_layout, so its contents are reached through this
     * binding's fields rather than by further lookups.
     */
    @NonNull
    public final HomeExerciseKnowledgeDialogAllLayoutBinding allLayout;

    @NonNull
    public final TextView btnSearchConfirm;

    @NonNull
    public final ImageView ivClose;

    /**
     * Its etSearch, ivClear and tvCancel fields are reached here without a second bind call on
     * search_bar.
     */
    @NonNull
    public final HomeExerciseKnowledgeDialogSearchBarBinding searchBar;

    @NonNull
    public final HomeExerciseKnowledgeDialogSearchLayoutBinding searchLayout;

    @NonNull
    public final TextView tvCancelSearch;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private HomeExerciseKnowledgeDialogBinding(@NonNull LinearLayout rootView, @NonNull HomeExerciseKnowledgeDialogAllLayoutBinding allLayout, @NonNull TextView btnSearchConfirm, @NonNull ImageView ivClose, @NonNull HomeExerciseKnowledgeDialogSearchBarBinding searchBar, @NonNull HomeExerciseKnowledgeDialogSearchLayoutBinding searchLayout, @NonNull TextView tvCancelSearch, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.allLayout = allLayout;
        this.btnSearchConfirm = btnSearchConfirm;
        this.ivClose = ivClose;
        this.searchBar = searchBar;
        this.searchLayout = searchLayout;
        this.tvCancelSearch = tvCancelSearch;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached, so the
     * caller must place getRoot() itself.
     */
    @NonNull
    public static HomeExerciseKnowledgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is still passed so the inflater can build layout params for the root, and the
        // add happens separately below. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.home_exercise_knowledge_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeExerciseKnowledgeDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before searching, so a break leaves id naming the first missing view.
        // For example, if iv_close is absent, all_layout and btn_search_confirm are found, id is
        // R.id.iv_close, and the four later ids are never checked.
        missingId: {
            id = R.id.all_layout;
            View allLayout = rootView.findViewById(id);
            if (allLayout == null) {
                break missingId;
            }
            HomeExerciseKnowledgeDialogAllLayoutBinding binding_allLayout = HomeExerciseKnowledgeDialogAllLayoutBinding.bind(allLayout);

            id = R.id.btn_search_confirm;
            TextView btnSearchConfirm = rootView.findViewById(id);
            if (btnSearchConfirm == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.search_bar;
            View searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }
            // HomeExerciseKnowledgeDialogSearchBarBinding.bind, shown below, throws the same way
            // if et_search, iv_clear or tv_cancel is missing inside this section, and it does so
            // before tv_cancel_search or tv_title here are checked.
            HomeExerciseKnowledgeDialogSearchBarBinding binding_searchBar = HomeExerciseKnowledgeDialogSearchBarBinding.bind(searchBar);

            id = R.id.search_layout;
            View searchLayout = rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }
            HomeExerciseKnowledgeDialogSearchLayoutBinding binding_searchLayout = HomeExerciseKnowledgeDialogSearchLayoutBinding.bind(searchLayout);

            id = R.id.tv_cancel_search;
            TextView tvCancelSearch = rootView.findViewById(id);
            if (tvCancelSearch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast needs the layout's outer element to be a LinearLayout; any other type
            // throws ClassCastException even when every child was found.
            return new HomeExerciseKnowledgeDialogBinding((LinearLayout) rootView, binding_allLayout, btnSearchConfirm, ivClose, binding_searchBar, binding_searchLayout, tvCancelSearch, tvTitle);
        }
        // getResourceName gives the package:type/entry form, so the message reads like "Missing
        // required view with ID: <package>:id/iv_close".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
