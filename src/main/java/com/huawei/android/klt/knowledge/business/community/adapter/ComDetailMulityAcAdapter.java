/*
 * Shows a community detail list: row 0 is a header bound from mPreview, and each following row is
 * a member from items, so the count is items.size() + 1 and row p shows items[p - 1]. The header
 * shows cover, name, introduction, counts, official status and tags, plus an expand entry when the
 * short introduction is cut off with an ellipsis. Tapping the introduction area sets mExpanded,
 * hides the short text and shows the full one; mExpanded then keeps the expand entry hidden on
 * later binds. setPreview swaps in new header data and rebinds every row.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.klt.android.lib.knowledge.R;
import app.community.provider.TagFlowAdapter;
import com.huawei.android.klt.core.image.ImageLoader;

import com.huawei.android.klt.knowledge.base.BaseRvAdapter;
import com.huawei.android.klt.knowledge.base.BaseRvViewHolder;
import com.huawei.android.klt.knowledge.business.community.bean.ComMenberBean;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityPreviewBean;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityDetailHeadBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeItemCommunityMenberBinding;

import java.util.List;

public class ComDetailMulityAcAdapter extends BaseRvAdapter<ComMenberBean, BaseRvViewHolder> {

    /**
     * Only ever set to true, in the expand click; nothing here sets it back.
     */
    public boolean mExpanded = false;
    /**
     * Null until setPreview is called, and the header stays unbound until then.
     */
    public CommunityPreviewBean mPreview;

    public ComDetailMulityAcAdapter(Context context, List<ComMenberBean> items) {
        super(context, items);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a member row.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty member list still yields one row.
        return items.size() + 1;
    }

    @Override
    public void onBindItem(BaseRvViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            // Without preview data the header is left as inflated and no expand click is wired.
            if (mPreview == null) {
                return;
            }
            HeadHolder headHolder = (HeadHolder) holder;
            ImageLoader.loadImage(headHolder.binding.ivCover, mPreview.communityCover);
            headHolder.binding.tvName.setText(mPreview.getCommunityName());
            headHolder.binding.tvIntroduction.setText(mPreview.communityIntroduction);
            // Both introduction views get the same text; the short and full forms differ only in
            // which one is visible.
            headHolder.binding.tvIntroductionAll.setText(mPreview.communityIntroduction);
            headHolder.binding.tvMemberCount.setText(NumberFormatUtils.formatCount(mPreview.memberCount));
            headHolder.binding.tvMemberNum.setText(NumberFormatUtils.formatCount(mPreview.memberCount));
            headHolder.binding.tvArticleCount.setText(NumberFormatUtils.formatCount(mPreview.articleCount));
            headHolder.binding.tvViewCount.setText(NumberFormatUtils.formatCount(mPreview.viewCount));
            headHolder.binding.tvDailyViewCount.setText(NumberFormatUtils.formatCount(mPreview.dailyViewCount));
            // Only the value 1 counts as official; any other value shows the unofficial label.
            headHolder.binding.tvOfficial.setText(mPreview.isOfficial == 1 ? context.getString(R.string.knowledge_community_official) : context.getString(R.string.knowledge_community_unofficial));

            TagFlowAdapter tagFlowAdapter = new TagFlowAdapter(mPreview.tag, context);
            headHolder.binding.rvTags.setAdapter(tagFlowAdapter);
            // getLayout is null until the TextView has been laid out, and then the expand entry
            // keeps whatever visibility it had.
            if (headHolder.binding != null && headHolder.binding.tvIntroduction.getLayout() != null) {
                // 简介末行有省略时才显示展开入口
                int totalLines = headHolder.binding.tvIntroduction.getLineCount() - 1;
                // Checks the last line, e.g. a three-line text checks index 2; a positive count
                // there means text was cut.
                int ellipsisCount = headHolder.binding.tvIntroduction.getLayout().getEllipsisCount(totalLines);
                if (ellipsisCount > 0) {
                    // Once expanded, the entry stays hidden even if the short text is still
                    // truncated.
                    headHolder.binding.expandLayout.setVisibility(!mExpanded ? View.VISIBLE : View.INVISIBLE);
                } else {
                    headHolder.binding.expandLayout.setVisibility(View.INVISIBLE);
                }
            }
            bindExpandClick(headHolder);
        } else if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            // Shifts past the header, e.g. position 1 reads items[0].
            ComMenberBean item = items.get(position - 1);
            if (item == null) {
                return;
            }
            contentHolder.binding.ivAvatar.loadAvatar(item.createdBy, item.avatarUrl, System.currentTimeMillis());
            // Falls back to the member id when there is no member name.
            contentHolder.binding.tvName.setText(TextUtils.isEmpty(item.memberName) ? item.memberId : item.memberName);
            contentHolder.binding.tvRole.setText(item.getRoleText(context));
        }
    }

    public final void bindExpandClick(HeadHolder holder) {
        if (holder.binding == null) {
            return;
        }
        holder.binding.introductionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = true;
                // GONE frees the short text's space, while INVISIBLE keeps the expand entry's
                // space in the layout.
                holder.binding.tvIntroduction.setVisibility(View.GONE);
                holder.binding.expandLayout.setVisibility(View.INVISIBLE);
                holder.binding.tvIntroductionAll.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    @NonNull
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout; any other type inflates a member row.
        if (viewType == 0) {
            KnowledgeActivityDetailHeadBinding binding = KnowledgeActivityDetailHeadBinding.inflate(LayoutInflater.from(context),
                parent, false);
            return new HeadHolder(binding);
        } else {
            KnowledgeItemCommunityMenberBinding binding = KnowledgeItemCommunityMenberBinding.inflate(LayoutInflater.from(context),
                parent, false);
            return new ContentHolder(binding);
        }
    }

    public void setPreview(CommunityPreviewBean preview) {
        mPreview = preview;
        // Rebinds every row, including the header that shows the new preview.
        notifyDataSetChanged();
    }

    public class HeadHolder extends BaseRvViewHolder {
        public KnowledgeActivityDetailHeadBinding binding;

        public HeadHolder(KnowledgeActivityDetailHeadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ContentHolder extends BaseRvViewHolder {
        public KnowledgeItemCommunityMenberBinding binding;

        public ContentHolder(KnowledgeItemCommunityMenberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
