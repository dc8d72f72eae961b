/*
 * Binds the knowledge_frg_mainl layout, whose root is a RelativeLayout, to a nested
 * KnowledgeMainHeadBinding, an update-tips TextView and a ScrollableViewPager. inflate creates the
 * tree and calls bind. bind looks up head_layout, tv_update_tips and view_pager in order and
 * throws with the first missing ID's resource name.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.ScrollableViewPager;

public final class KnowledgeFrgMainlBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding built from the head_layout view, not a view itself.
     */
    @NonNull
    public final KnowledgeMainHeadBinding headLayout;

    @NonNull
    public final TextView tvUpdateTips;

    @NonNull
    public final ScrollableViewPager viewPager;

    private KnowledgeFrgMainlBinding(@NonNull RelativeLayout rootView, @NonNull KnowledgeMainHeadBinding headLayout, @NonNull TextView tvUpdateTips, @NonNull ScrollableViewPager viewPager) {
        this.rootView = rootView;
        this.headLayout = headLayout;
        this.tvUpdateTips = tvUpdateTips;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFrgMainlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFrgMainlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true. That case
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_frg_mainl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFrgMainlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.head_layout;
            // Taken as a plain View and passed whole to KnowledgeMainHeadBinding.bind. Any
            // exception that bind raises propagates out of this method.
            View headLayout = rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }
            // Runs before tv_update_tips and view_pager are checked. A failure inside the head
            // binding stops the method before either of them is looked up.
            KnowledgeMainHeadBinding binding_headLayout = KnowledgeMainHeadBinding.bind(headLayout);

            id = R.id.tv_update_tips;
            TextView tvUpdateTips = rootView.findViewById(id);
            if (tvUpdateTips == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The assignment casts to ScrollableViewPager, so the view_pager ID must refer to that
            // class or a subclass.
            ScrollableViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Unlike the other bindings in this package, the root here must be a RelativeLayout
            // for the cast to succeed.
            return new KnowledgeFrgMainlBinding((RelativeLayout) rootView, binding_headLayout, tvUpdateTips, viewPager);
        }
        // Reached only by a break. The resource name of id names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
