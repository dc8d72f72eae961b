/*
 * Wraps the knowledge_view_custom_detail_title layout, a LinearLayout root with one required
 * TextView under title_view, in a holder; inflate builds the tree and bind checks that title_view
 * exists before returning.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeViewCustomDetailTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The single required child; bind fails unless a TextView is found under title_view within the
     * root.
     */
    @NonNull
    public final TextView titleView;

    private KnowledgeViewCustomDetailTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeViewCustomDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeViewCustomDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps the root's layout attributes and leaves
        // the choice of adding it to attachToParent.
        View root = inflater.inflate(R.layout.knowledge_view_custom_detail_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeViewCustomDetailTitleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With only one lookup, the label still sends the failure to the shared throw, so the
        // exception always names title_view.
        missingId: {
            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // rootView itself is cast to LinearLayout; a root of another class causes
            // ClassCastException.
            return new KnowledgeViewCustomDetailTitleBinding((LinearLayout) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
