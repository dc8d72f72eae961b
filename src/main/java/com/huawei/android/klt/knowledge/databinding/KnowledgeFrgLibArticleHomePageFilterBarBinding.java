/*
 * Binds the knowledge_frg_lib_article_home_page_filter_bar layout, a LinearLayout root, to its
 * catalog and filter arrows, containers and texts. The binding is built either by inflate or by
 * KnowledgeFrgLibArticleHomePageBinding passing its filter_bar view to bind. bind looks up the six
 * IDs in order and throws with the first missing ID's resource name. Lookups search only this
 * view's subtree, so IDs such as catalog_layout resolve here even if the same ID appears
 * elsewhere.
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

public final class KnowledgeFrgLibArticleHomePageFilterBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView catalogArrow;

    @NonNull
    public final LinearLayout catalogLayout;

    @NonNull
    public final TextView catalogText;

    @NonNull
    public final ImageView filterArrow;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final TextView filterText;

    private KnowledgeFrgLibArticleHomePageFilterBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView catalogArrow, @NonNull LinearLayout catalogLayout, @NonNull TextView catalogText, @NonNull ImageView filterArrow, @NonNull LinearLayout filterLayout, @NonNull TextView filterText) {
        this.rootView = rootView;
        this.catalogArrow = catalogArrow;
        this.catalogLayout = catalogLayout;
        this.catalogText = catalogText;
        this.filterArrow = filterArrow;
        this.filterLayout = filterLayout;
        this.filterText = filterText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgLibArticleHomePageFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgLibArticleHomePageFilterBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching and added only when attachToParent is true. A null parent in
        // that case fails at addView.
        View root = inflater.inflate(R.layout.knowledge_frg_lib_article_home_page_filter_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgLibArticleHomePageFilterBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is updated before each lookup so a break reports the failing one. For example, if
        // filter_arrow is missing, the three catalog lookups pass and the message names
        // filter_arrow.
        missingId: {
            id = R.id.catalog_arrow;
            // findViewById searches rootView and its descendants. The assignment casts the result
            // to ImageView, so a view of another class with this ID throws ClassCastException.
            ImageView catalogArrow = rootView.findViewById(id);
            if (catalogArrow == null) {
                break missingId;
            }

            id = R.id.catalog_layout;
            LinearLayout catalogLayout = rootView.findViewById(id);
            if (catalogLayout == null) {
                break missingId;
            }

            id = R.id.catalog_text;
            TextView catalogText = rootView.findViewById(id);
            if (catalogText == null) {
                break missingId;
            }

            id = R.id.filter_arrow;
            ImageView filterArrow = rootView.findViewById(id);
            if (filterArrow == null) {
                break missingId;
            }

            id = R.id.filter_layout;
            LinearLayout filterLayout = rootView.findViewById(id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.filter_text;
            TextView filterText = rootView.findViewById(id);
            if (filterText == null) {
                break missingId;
            }

            // All six references are non-null. The root must be a LinearLayout for the cast to
            // succeed.
            return new KnowledgeFrgLibArticleHomePageFilterBarBinding((LinearLayout) rootView, catalogArrow, catalogLayout, catalogText, filterArrow, filterLayout, filterText);
        }
        // Reached only after a break. getResourceName converts id to the resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
