/*
 * Binds each CommunityBean in the adapter's list to a card layout showing cover, name,
 * introduction, view count, member count and a join-state widget. Tapping a card opens
 * ComPreviewActivity with the community id. It also adds one to that bean's view count and redraws
 * the list, so the new count appears when the user returns. A bind that carries payloads rewrites
 * only the member-count text and leaves the other views as they were. Holders are made by
 * inflating the item layout and attaching its generated view binding.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.core.image.ImageLoader;
import app.host.core.module.knowledge.helper.ResourceStrings;
import com.huawei.android.klt.core.utils.NumberFormatUtils;

import com.huawei.android.klt.knowledge.base.BaseRvAdapter;
import com.huawei.android.klt.knowledge.base.BaseRvViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityBean;
import com.huawei.android.klt.knowledge.databinding.KnowledgeItemFragmentCommunityBinding;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentCommunityAdapter extends BaseRvAdapter<CommunityBean, FragmentCommunityAdapter.FragmentCommunityHolder> {


    @Override
    public void onBindItem(FragmentCommunityHolder holder, int position) {

        // The bean is captured by the click listener below, so the listener changes the same
        // object that stays in the adapter's list.
        CommunityBean community = items.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComPreviewActivity.class);
                intent.putExtra("community_id_key", community.id);
                context.startActivity(intent);
                // The count is raised only in memory, after the activity is started.
                // notifyDataSetChanged rebinds every visible row, and this row's view-count text
                // is rebuilt from the raised value.
                community.viewCount=community.viewCount+1;
                notifyDataSetChanged();
            }
        });

        ImageLoader.loadImage(holder.binding.ivCover, community.communityCover);
        holder.binding.tvName.setText(community.getCommunityName());
        holder.binding.tvIntro.setText(community.communityIntroduction);

        // The text is the localized label, a space, then the formatted number. The member-count
        // line below is built the same way.
        holder.binding.tvViewCount.setText(ResourceStrings.getString(KnowledgeStringRes.knowledge_view_count) + " " + NumberFormatUtils.format(community.viewCount));
        holder.binding.tvMemberCount.setText(ResourceStrings.getString(KnowledgeStringRes.knowledge_member_count) + " " + NumberFormatUtils.format(community.memberCount));
        holder.binding.joinState.bind(community,true);
    }

    @Override
    public void onBindViewHolder(@NotNull FragmentCommunityHolder holder, int position, @NotNull List<Object> payloads) {
        // An empty payload list means a full rebind through the two-argument overload. Any
        // non-empty payload, whatever its contents, takes the partial path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CommunityBean communityBean = getItems().get(position);
            // This path uses format like the full bind, so the count looks the same whichever
            // bind ran last.
            holder.binding.tvMemberCount.setText(ResourceStrings.getString(KnowledgeStringRes.knowledge_member_count) + " " + NumberFormatUtils.format(communityBean.memberCount));
        }
    }

    @NonNull
    @Override
    public FragmentCommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.knowledge_item_fragment_community, parent, false);
        return new FragmentCommunityHolder(view);
    }

    public class FragmentCommunityHolder extends BaseRvViewHolder {
        public KnowledgeItemFragmentCommunityBinding binding;

        public FragmentCommunityHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder from the inflated view, so binds reuse it
            // instead of looking up child views each time.
            binding = KnowledgeItemFragmentCommunityBinding.bind(itemView);
        }
    }
}
