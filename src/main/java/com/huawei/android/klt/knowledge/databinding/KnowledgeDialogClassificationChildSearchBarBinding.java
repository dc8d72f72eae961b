/*
 * Binds the knowledge_dialog_classification_child_search_bar layout, exposing its LinearLayout
 * root and one inner LinearLayout found by id. The inflate overloads create the layout and pass
 * its root to bind. bind either returns the binding or throws when the inner view is absent.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeDialogClassificationChildSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout searchLayout;

    private KnowledgeDialogClassificationChildSearchBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchLayout) {
        this.rootView = rootView;
        this.searchLayout = searchLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogClassificationChildSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogClassificationChildSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so the returned view is this layout's root, with parent only
        // used for layout params; the attach step follows by hand.
        View root = inflater.inflate(R.layout.knowledge_dialog_classification_child_search_bar, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it then needs a non-null parent to
            // avoid NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogClassificationChildSearchBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.search_layout;
            // findViewById also checks rootView itself, so search_layout may sit on the root or on
            // any descendant. A null result leads to the NullPointerException below naming that
            // id.
            LinearLayout searchLayout = rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }

            return new KnowledgeDialogClassificationChildSearchBarBinding((LinearLayout) rootView, searchLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
