/*
 * Binds the views of the knowledge_dialog_classification_child_all_item layout: a LinearLayout
 * root holding a RelativeLayout and a TextView that are looked up by id. Both inflate overloads
 * create the layout and pass its root to bind. bind resolves the two child views and throws if
 * either is absent. Callers then reach the children through the public final fields and the root
 * through getRoot.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeDialogClassificationChildAllItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView itemTitle;

    private KnowledgeDialogClassificationChildAllItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout itemLayout, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogClassificationChildAllItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogClassificationChildAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. It still uses parent to build layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.knowledge_dialog_classification_child_all_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogClassificationChildAllItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id in id before testing, so breaking out leaves the first missing
        // view's id there for the error message built after the block.
        missingId: {
            id = R.id.item_layout;
            RelativeLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }

            return new KnowledgeDialogClassificationChildAllItemBinding((LinearLayout) rootView, itemLayout, itemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
