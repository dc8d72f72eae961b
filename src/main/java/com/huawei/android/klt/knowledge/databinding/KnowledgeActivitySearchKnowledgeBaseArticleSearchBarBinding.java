/*
 * Binds a search bar layout as a bare root LinearLayout with no child fields. It is used both on
 * its own through inflate and as the nested binding for the search_bar view of the article search
 * screen.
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

public final class KnowledgeActivitySearchKnowledgeBaseArticleSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private KnowledgeActivitySearchKnowledgeBaseArticleSearchBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeActivitySearchKnowledgeBaseArticleSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeActivitySearchKnowledgeBaseArticleSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the layout root reaches bind; adding it to parent afterwards
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_activity_search_knowledge_base_article_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeActivitySearchKnowledgeBaseArticleSearchBarBinding bind(@NonNull View rootView) {
        // Guards against null, because the cast below would let a null root through unnoticed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // When called from the article search screen's bind, this cast is what enforces that the
        // included search_bar root is a LinearLayout.
        return new KnowledgeActivitySearchKnowledgeBaseArticleSearchBarBinding((LinearLayout) rootView);
    }
}
