/*
 * Binds the knowledge_dialog_classification_child layout, whose LinearLayout root holds back,
 * confirm and title TextViews, a RecyclerView and three included sub-layouts, each wrapped in its
 * own binding class. inflate creates the view tree and passes its root to bind. bind looks up each
 * view by id in a fixed order, and for each included layout it delegates to that layout's bind on
 * the view it found. The result exposes every view as a public final field, with getRoot returning
 * the outer LinearLayout.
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

public final class KnowledgeDialogClassificationChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KnowledgeDialogClassificationChildAllItemBinding allItem;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final KnowledgeDialogClassificationChildParentItemBinding parentItem;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final KnowledgeDialogClassificationChildSearchBarBinding searchBar;

    @NonNull
    public final TextView tvTitle;

    private KnowledgeDialogClassificationChildBinding(@NonNull LinearLayout rootView, @NonNull KnowledgeDialogClassificationChildAllItemBinding allItem, @NonNull TextView btnBack, @NonNull TextView btnConfirm, @NonNull KnowledgeDialogClassificationChildParentItemBinding parentItem, @NonNull RecyclerView recyclerView, @NonNull KnowledgeDialogClassificationChildSearchBarBinding searchBar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.allItem = allItem;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.parentItem = parentItem;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogClassificationChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogClassificationChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout root itself. Here parent only supplies
        // layout params, and attaching happens by hand below.
        View root = inflater.inflate(R.layout.knowledge_dialog_classification_child, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogClassificationChildBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order, and the first null jumps past the return with id still
        // naming that view. For example, if btn_confirm is absent after all_item and btn_Back were
        // found, the message ends with its resource name, of the form package:id/btn_confirm.
        missingId: {
            id = R.id.all_item;
            View allItem = rootView.findViewById(id);
            if (allItem == null) {
                break missingId;
            }
            // The include's binding is built as soon as its root is found, so a view missing
            // inside the include throws from that bind before any later top-level view is checked.
            // Lookups inside it are scoped to the include, which keeps its item_layout and
            // item_title apart from the same ids under parent_item.
            KnowledgeDialogClassificationChildAllItemBinding binding_allItem = KnowledgeDialogClassificationChildAllItemBinding.bind(allItem);

            id = R.id.btn_Back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.parent_item;
            View parentItem = rootView.findViewById(id);
            if (parentItem == null) {
                break missingId;
            }
            KnowledgeDialogClassificationChildParentItemBinding binding_parentItem = KnowledgeDialogClassificationChildParentItemBinding.bind(parentItem);

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_bar;
            View searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }
            KnowledgeDialogClassificationChildSearchBarBinding binding_searchBar = KnowledgeDialogClassificationChildSearchBarBinding.bind(searchBar);

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new KnowledgeDialogClassificationChildBinding((LinearLayout) rootView, binding_allItem, btnBack, btnConfirm, binding_parentItem, recyclerView, binding_searchBar, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
