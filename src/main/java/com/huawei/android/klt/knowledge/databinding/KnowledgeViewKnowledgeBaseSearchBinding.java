/*
 * Binds the knowledge-base search bar layout to typed fields: a root LinearLayout with two
 * TextView buttons, a library-name TextView, an arrow ImageView and a selector view. inflate
 * creates the view tree and passes its root to bind. bind resolves the five children by id in a
 * fixed order. It returns a binding only when all five are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class KnowledgeViewKnowledgeBaseSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnDocumentLibrary;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final ImageView ivLibArrow;

    /**
     * Typed as plain View, so the layout may use any view class for lib_selector and bind still
     * accepts it.
     */
    @NonNull
    public final View libSelector;

    @NonNull
    public final TextView tvLibName;

    private KnowledgeViewKnowledgeBaseSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDocumentLibrary, @NonNull TextView btnSearch, @NonNull ImageView ivLibArrow, @NonNull View libSelector, @NonNull TextView tvLibName) {
        this.rootView = rootView;
        this.btnDocumentLibrary = btnDocumentLibrary;
        this.btnSearch = btnSearch;
        this.ivLibArrow = ivLibArrow;
        this.libSelector = libSelector;
        this.tvLibName = tvLibName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeViewKnowledgeBaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller adds getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeViewKnowledgeBaseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so the returned view is always the layout root; when
        // attachToParent is set the root is added to parent afterwards, and parent is still used
        // at inflation to generate the root's layout params.
        View root = inflater.inflate(R.layout.knowledge_view_knowledge_base_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeViewKnowledgeBaseSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order, and the first null exits this block with id naming that
        // view, so later ids are not looked up.
        missingId: {
            id = R.id.btn_document_library;
            TextView btnDocumentLibrary = rootView.findViewById(id);
            if (btnDocumentLibrary == null) {
                break missingId;
            }

            id = R.id.btn_search;
            TextView btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.iv_lib_arrow;
            ImageView ivLibArrow = rootView.findViewById(id);
            if (ivLibArrow == null) {
                break missingId;
            }

            id = R.id.lib_selector;
            // No cast is involved for this lookup, so any view carrying lib_selector matches.
            View libSelector = rootView.findViewById(id);
            if (libSelector == null) {
                break missingId;
            }

            id = R.id.tv_lib_name;
            TextView tvLibName = rootView.findViewById(id);
            if (tvLibName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a root of another class throws ClassCastException
            // instead of the missing-view error.
            return new KnowledgeViewKnowledgeBaseSearchBinding((LinearLayout) rootView, btnDocumentLibrary, btnSearch, ivLibArrow, libSelector, tvLibName);
        }
        // Example: if only tv_lib_name is missing, the other four lookups succeed and the message
        // names tv_lib_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
