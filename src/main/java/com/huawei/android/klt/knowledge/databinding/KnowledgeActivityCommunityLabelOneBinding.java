/*
 * Binds the community label screen: a LinearLayout root with a label text field, a clear icon, a
 * header LinearLayout, a flow layout of labels, a title bar and an add button. Both inflate
 * methods end in bind, which looks up the six children in a fixed order and returns an instance
 * only when all are present. A missing child causes an exception naming its resource, and later
 * children are not searched.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeActivityCommunityLabelOneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etLabel;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout layoutHeader;

    /**
     * The field is named rvLabels but holds a MyFlowLayout, not a RecyclerView.
     */
    @NonNull
    public final com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout rvLabels;

    @NonNull
    public final com.huawei.android.klt.widget.custom.KltTitleBar titleBar;

    @NonNull
    public final TextView tvAdd;

    private KnowledgeActivityCommunityLabelOneBinding(@NonNull LinearLayout rootView, @NonNull EditText etLabel, @NonNull ImageView ivClear, @NonNull LinearLayout layoutHeader, @NonNull com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout rvLabels, @NonNull com.huawei.android.klt.widget.custom.KltTitleBar titleBar, @NonNull TextView tvAdd) {
        this.rootView = rootView;
        this.etLabel = etLabel;
        this.ivClear = ivClear;
        this.layoutHeader = layoutHeader;
        this.rvLabels = rvLabels;
        this.titleBar = titleBar;
        this.tvAdd = tvAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeActivityCommunityLabelOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeActivityCommunityLabelOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters during inflation; the explicit addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.knowledge_activity_community_label_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeActivityCommunityLabelOneBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup sets id first, so the break always leaves id on the view that failed. For
        // example, if et_label, iv_clear and layout_header resolve but rv_labels does not, the
        // message names rv_labels, and title_bar and tv_add are never searched.
        missingId: {
            id = R.id.et_label;
            EditText etLabel = rootView.findViewById(id);
            if (etLabel == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.rv_labels;
            com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout rvLabels = rootView.findViewById(id);
            if (rvLabels == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // The title bar is declared with its fully qualified type; the lookup relies on the
            // view under title_bar being a KltTitleBar.
            com.huawei.android.klt.widget.custom.KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = rootView.findViewById(id);
            if (tvAdd == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so any other root type throws a
            // ClassCastException here after all six lookups succeed.
            return new KnowledgeActivityCommunityLabelOneBinding((LinearLayout) rootView, etLabel, ivClear, layoutHeader, rvLabels, titleBar, tvAdd);
        }
        // getResourceName turns the numeric id into its package, type and entry name, so the
        // message shows a readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
