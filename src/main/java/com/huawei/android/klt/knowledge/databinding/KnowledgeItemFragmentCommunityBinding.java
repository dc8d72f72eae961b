/*
 * Wraps the knowledge_item_fragment_community layout, whose LinearLayout root carries a cover
 * image, a join-state widget and four text views, in a holder of direct references. bind resolves
 * the six children in a fixed order: cover, join state, intro, member count, name, view count. It
 * stops at the first child it cannot find and throws with that ID's resource name. The inflate
 * overloads only create the view tree and then delegate to bind, so both ways of getting a holder
 * run the same required-view check.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import com.huawei.android.klt.R;

public final class KnowledgeItemFragmentCommunityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    /**
     * Declared as ComJoinStateView; the view under join_state must be that class or a subclass, or
     * the typed assignment in bind throws.
     */
    @NonNull
    public final ComJoinStateView joinState;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvViewCount;

    /**
     * Private, so instances come only from bind, which has confirmed that all six children are
     * non-null before calling it.
     */
    private KnowledgeItemFragmentCommunityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ComJoinStateView joinState, @NonNull TextView tvIntro, @NonNull TextView tvMemberCount, @NonNull TextView tvName, @NonNull TextView tvViewCount) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.joinState = joinState;
        this.tvIntro = tvIntro;
        this.tvMemberCount = tvMemberCount;
        this.tvName = tvName;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeItemFragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeItemFragmentCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_item_fragment_community, parent, false);
        // The view is always inflated unattached and then added here, so inflation is the same
        // whether or not the caller asks to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeItemFragmentCommunityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With six lookups, up to five can succeed before a failure; if tv_name is absent, ivCover
        // through tvMemberCount are found and discarded, and the exception names tv_name.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.join_state;
            ComJoinStateView joinState = rootView.findViewById(id);
            if (joinState == null) {
                break missingId;
            }

            id = R.id.tv_intro;
            TextView tvIntro = rootView.findViewById(id);
            if (tvIntro == null) {
                break missingId;
            }

            id = R.id.tv_member_count;
            TextView tvMemberCount = rootView.findViewById(id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            TextView tvViewCount = rootView.findViewById(id);
            if (tvViewCount == null) {
                break missingId;
            }

            // The cast to LinearLayout is unchecked; a root of any other class throws
            // ClassCastException even when every child was found.
            return new KnowledgeItemFragmentCommunityBinding((LinearLayout) rootView, ivCover, joinState, tvIntro, tvMemberCount, tvName, tvViewCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
