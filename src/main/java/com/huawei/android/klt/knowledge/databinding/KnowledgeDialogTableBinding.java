/*
 * Maps the table dialog's header onto typed fields: two ImageView buttons and a title TextView
 * under a LinearLayout root. The inflate overloads build the tree from the layout resource and
 * defer to bind. bind walks the IDs in a fixed order and returns an instance only when every view
 * is present.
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

public final class KnowledgeDialogTableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView headerTitle;

    /**
     * The constructor is private, so instances come only from bind, which guarantees that no field
     * is null.
     */
    private KnowledgeDialogTableBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so the parent can supply layout parameters, and adds the root only on
     * request. A null parent together with attachToParent true cannot be attached.
     */
    @NonNull
    public static KnowledgeDialogTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_dialog_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogTableBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order back, close, header decides which ID the error names: with both close_button
        // and header_title missing, only close_button is reported.
        missingId: {
            id = R.id.back_button;
            // findViewById searches the root and its descendants. If the view found under this ID
            // is not an ImageView, the assignment fails with a ClassCastException.
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = rootView.findViewById(id);
            if (headerTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new KnowledgeDialogTableBinding((LinearLayout) rootView, backButton, closeButton, headerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
