/*
 * Binds the discussion tab layout to typed fields: a root LinearLayout holding an arrow ImageView
 * and two TextViews for the catalog button and the catalog title. inflate creates the views and
 * passes the layout root to bind. bind finds the three children by id in order. It fails with a
 * NullPointerException naming the first id that is absent.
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
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeViewKnowledgeDiscussTableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TextView catalogButton;

    @NonNull
    public final TextView catalogTitle;

    private KnowledgeViewKnowledgeDiscussTableBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon, @NonNull TextView catalogButton, @NonNull TextView catalogTitle) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.catalogButton = catalogButton;
        this.catalogTitle = catalogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeViewKnowledgeDiscussTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeViewKnowledgeDiscussTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so bind always sees the layout root; adding to parent
        // happens right after when requested.
        View root = inflater.inflate(R.layout.knowledge_view_knowledge_discuss_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeViewKnowledgeDiscussTableBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks out here with id still holding the id that was searched, which the
        // code after the block turns into a readable name.
        missingId: {
            id = R.id.arrow_icon;
            ImageView arrowIcon = rootView.findViewById(id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.catalog_button;
            TextView catalogButton = rootView.findViewById(id);
            if (catalogButton == null) {
                break missingId;
            }

            id = R.id.catalog_title;
            TextView catalogTitle = rootView.findViewById(id);
            if (catalogTitle == null) {
                break missingId;
            }

            // Built only after all three views were found; the root must be a LinearLayout for the
            // cast.
            return new KnowledgeViewKnowledgeDiscussTableBinding((LinearLayout) rootView, arrowIcon, catalogButton, catalogTitle);
        }
        // Example: missing catalog_title gives a message ending in that id's resource name, after
        // arrow_icon and catalog_button were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
