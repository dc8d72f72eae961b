/*
 * Gives typed access to the thirteen child views of the knowledge_activity_detail_head layout:
 * mostly TextViews, plus two LinearLayouts, an ImageView and a custom flow layout. inflate builds
 * the view tree and passes it to bind, which finds every child by id in a fixed order and fails
 * fast with a NullPointerException naming the first missing id. A binding therefore never has a
 * null field. It holds only references, so changes to text or visibility go through these fields
 * to the views themselves.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeActivityDetailHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout expandLayout;

    @NonNull
    public final LinearLayout introductionLayout;

    @NonNull
    public final ImageView ivCover;

    /**
     * Typed as MyFlowLayout from the community widget package. The layout element with id rv_tags
     * must be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout rvTags;

    @NonNull
    public final TextView tvArticleCount;

    @NonNull
    public final TextView tvDailyViewCount;

    @NonNull
    public final TextView tvIntroduction;

    /**
     * bind requires both introduction texts, so removing either one from the layout makes every
     * bind call throw.
     */
    @NonNull
    public final TextView tvIntroductionAll;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvMemberNum;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOfficial;

    @NonNull
    public final TextView tvViewCount;

    /**
     * Private, so instances come only from bind, after all thirteen lookups have succeeded.
     * Argument order matches the lookup order there.
     */
    private KnowledgeActivityDetailHeadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout expandLayout, @NonNull LinearLayout introductionLayout, @NonNull ImageView ivCover, @NonNull com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout rvTags, @NonNull TextView tvArticleCount, @NonNull TextView tvDailyViewCount, @NonNull TextView tvIntroduction, @NonNull TextView tvIntroductionAll, @NonNull TextView tvMemberCount, @NonNull TextView tvMemberNum, @NonNull TextView tvName, @NonNull TextView tvOfficial, @NonNull TextView tvViewCount) {
        this.rootView = rootView;
        this.expandLayout = expandLayout;
        this.introductionLayout = introductionLayout;
        this.ivCover = ivCover;
        this.rvTags = rvTags;
        this.tvArticleCount = tvArticleCount;
        this.tvDailyViewCount = tvDailyViewCount;
        this.tvIntroduction = tvIntroduction;
        this.tvIntroductionAll = tvIntroductionAll;
        this.tvMemberCount = tvMemberCount;
        this.tvMemberNum = tvMemberNum;
        this.tvName = tvName;
        this.tvOfficial = tvOfficial;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root carries no parent layout params until it is attached.
     */
    @NonNull
    public static KnowledgeActivityDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeActivityDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so that bind sees the layout root. Adding it to parent
        // happens only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_activity_detail_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a layout that lacks tv_name but has every view before it passes ten lookups,
     * expand_layout through tv_member_num, and breaks on the eleventh with id equal to
     * R.id.tv_name. The message then ends with that id's resource name, and tv_official and
     * tv_view_count are never looked up.
     */
    @NonNull
    public static KnowledgeActivityDetailHeadBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every null result breaks out of this block. The only normal exit from the block is the
        // return at its end.
        missingId: {
            // id is set before each lookup so that the error path knows which view failed.
            id = R.id.expand_layout;
            LinearLayout expandLayout = rootView.findViewById(id);
            if (expandLayout == null) {
                break missingId;
            }

            id = R.id.introduction_layout;
            LinearLayout introductionLayout = rootView.findViewById(id);
            if (introductionLayout == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.rv_tags;
            com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout rvTags = rootView.findViewById(id);
            if (rvTags == null) {
                break missingId;
            }

            id = R.id.tv_article_count;
            TextView tvArticleCount = rootView.findViewById(id);
            if (tvArticleCount == null) {
                break missingId;
            }

            id = R.id.tv_daily_view_count;
            TextView tvDailyViewCount = rootView.findViewById(id);
            if (tvDailyViewCount == null) {
                break missingId;
            }

            id = R.id.tv_introduction;
            TextView tvIntroduction = rootView.findViewById(id);
            if (tvIntroduction == null) {
                break missingId;
            }

            id = R.id.tv_introduction_all;
            TextView tvIntroductionAll = rootView.findViewById(id);
            if (tvIntroductionAll == null) {
                break missingId;
            }

            id = R.id.tv_member_count;
            TextView tvMemberCount = rootView.findViewById(id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = R.id.tv_member_num;
            TextView tvMemberNum = rootView.findViewById(id);
            if (tvMemberNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_official;
            TextView tvOfficial = rootView.findViewById(id);
            if (tvOfficial == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            TextView tvViewCount = rootView.findViewById(id);
            if (tvViewCount == null) {
                break missingId;
            }

            // The root is cast as well, so the layout's top element must be a LinearLayout.
            return new KnowledgeActivityDetailHeadBinding((LinearLayout) rootView, expandLayout, introductionLayout, ivCover, rvTags, tvArticleCount, tvDailyViewCount, tvIntroduction, tvIntroductionAll, tvMemberCount, tvMemberNum, tvName, tvOfficial, tvViewCount);
        }
        // Converts the failing numeric id to its resource name of the form package:type/entry so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
