/*
 * Binds a dialog layout with three text buttons, a RecyclerView and an included search bar that
 * receives its own nested binding. bind checks btnClose, btn_confirm, btn_reset, recycler_view and
 * search_bar in that order, binding the search bar view through
 * KnowledgeDialogClassificationSearchBarBinding.bind. It throws a NullPointerException naming the
 * first id it cannot find.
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

public final class KnowledgeDialogClassificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three buttons are plain TextViews, and all three must exist in the layout for bind to
     * succeed.
     */
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnReset;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Nested binding for the included search bar; the bar's views are reached through this
     * binding, not through fields here.
     */
    @NonNull
    public final KnowledgeDialogClassificationSearchBarBinding searchBar;

    private KnowledgeDialogClassificationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnConfirm, @NonNull TextView btnReset, @NonNull RecyclerView recyclerView, @NonNull KnowledgeDialogClassificationSearchBarBinding searchBar) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.btnReset = btnReset;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so bind receives the layout root; attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.knowledge_dialog_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogClassificationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.btnClose;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            TextView btnReset = rootView.findViewById(id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_bar;
            // Fetched as a plain View, because its type is checked by the nested bind it is passed
            // to.
            View searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }
            // Any exception thrown by this nested bind propagates unchanged, since it lies outside
            // the missing-id path of this method.
            KnowledgeDialogClassificationSearchBarBinding binding_searchBar = KnowledgeDialogClassificationSearchBarBinding.bind(searchBar);

            // The dialog layout's top element must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new KnowledgeDialogClassificationBinding((LinearLayout) rootView, btnClose, btnConfirm, btnReset, recyclerView, binding_searchBar);
        }
        // Converts the failing numeric id to a resource name of the form package:type/entry for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
