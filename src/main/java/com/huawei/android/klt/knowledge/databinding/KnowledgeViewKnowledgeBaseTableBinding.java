/*
 * Binds the knowledge-base tab bar layout to typed fields: a root LinearLayout with a catalog
 * LinearLayout, a classification ConstraintLayout, two ImageViews for the catalog arrow and the
 * filter, and two TextViews for the catalog name and the filter label. inflate builds the view
 * tree and always passes the layout root, not a parent, to bind. bind resolves the six children by
 * id, one after another, into local variables. When all six are found it constructs the binding.
 * At the first null it stops and throws a NullPointerException carrying that id's resource name.
 * Callers keep the binding and reach the views through its public final fields.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeViewKnowledgeBaseTableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout catalogLayout;

    @NonNull
    public final ConstraintLayout classificationLayout;

    @NonNull
    public final ImageView ivCatalogArrow;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final TextView tvCatalogName;

    @NonNull
    public final TextView tvFilter;

    private KnowledgeViewKnowledgeBaseTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout catalogLayout, @NonNull ConstraintLayout classificationLayout, @NonNull ImageView ivCatalogArrow, @NonNull ImageView ivFilter, @NonNull TextView tvCatalogName, @NonNull TextView tvFilter) {
        this.rootView = rootView;
        this.catalogLayout = catalogLayout;
        this.classificationLayout = classificationLayout;
        this.ivCatalogArrow = ivCatalogArrow;
        this.ivFilter = ivFilter;
        this.tvCatalogName = tvCatalogName;
        this.tvFilter = tvFilter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeViewKnowledgeBaseTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, no attachment, no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeViewKnowledgeBaseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by hand after inflation so the value passed on is the layout
        // root; with LayoutInflater's own attach flag the return would be the parent.
        View root = inflater.inflate(R.layout.knowledge_view_knowledge_base_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeViewKnowledgeBaseTableBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order matters only for which id is reported: lookups follow field order and the first
        // null ends the search with id holding that view's id.
        missingId: {
            id = R.id.catalog_layout;
            LinearLayout catalogLayout = rootView.findViewById(id);
            if (catalogLayout == null) {
                break missingId;
            }

            id = R.id.classification_layout;
            // Declared as ConstraintLayout, so the view with classification_layout must be that
            // class or a subclass, or the assignment from findViewById throws ClassCastException.
            ConstraintLayout classificationLayout = rootView.findViewById(id);
            if (classificationLayout == null) {
                break missingId;
            }

            id = R.id.iv_catalog_arrow;
            ImageView ivCatalogArrow = rootView.findViewById(id);
            if (ivCatalogArrow == null) {
                break missingId;
            }

            id = R.id.iv_filter;
            ImageView ivFilter = rootView.findViewById(id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.tv_catalog_name;
            TextView tvCatalogName = rootView.findViewById(id);
            if (tvCatalogName == null) {
                break missingId;
            }

            id = R.id.tv_filter;
            TextView tvFilter = rootView.findViewById(id);
            if (tvFilter == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root must itself be a LinearLayout
            // for this cast to hold.
            return new KnowledgeViewKnowledgeBaseTableBinding((LinearLayout) rootView, catalogLayout, classificationLayout, ivCatalogArrow, ivFilter, tvCatalogName, tvFilter);
        }
        // Example: with catalog_layout present and classification_layout absent, id is
        // R.id.classification_layout and the four image and text lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
