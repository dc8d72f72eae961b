/*
 * Binds the knowledge_dialog_classification_search_search_bar layout: a LinearLayout root with a
 * clear ImageView, a confirm TextView and an EditText for input. Both inflate overloads build the
 * layout and hand its root to bind. bind looks up the three views in order and returns a binding
 * holding them, or throws naming the first missing id. The nested search_bar of the search dialog
 * binding is built through this bind.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeDialogClassificationSearchSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView clearView;

    @NonNull
    public final TextView confirmView;

    @NonNull
    public final EditText searchInput;

    private KnowledgeDialogClassificationSearchSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearView, @NonNull TextView confirmView, @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.clearView = clearView;
        this.confirmView = confirmView;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogClassificationSearchSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogClassificationSearchSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root; parent only
        // contributes layout params, and attaching follows separately.
        View root = inflater.inflate(R.layout.knowledge_dialog_classification_search_search_bar, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent; a null parent makes addView throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogClassificationSearchSearchBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is updated before each lookup, so a break reports the first view not found. For
        // example, with clear_view present and confirm_view absent, the message names confirm_view
        // and search_input is not searched.
        missingId: {
            id = R.id.clear_view;
            ImageView clearView = rootView.findViewById(id);
            if (clearView == null) {
                break missingId;
            }

            id = R.id.confirm_view;
            TextView confirmView = rootView.findViewById(id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.id.search_input;
            // The view under search_input must be an EditText or a subclass; any other class fails
            // the implicit cast with ClassCastException.
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            return new KnowledgeDialogClassificationSearchSearchBarBinding((LinearLayout) rootView, clearView, confirmView, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
