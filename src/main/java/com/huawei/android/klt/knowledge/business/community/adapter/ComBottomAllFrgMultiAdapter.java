/*
 * Renders a community list with two row kinds: entries whose type is "top" map to view type 1,
 * served by CommunityTopProvider, and all others to type 0, served by CommunityItemProvider. A
 * partial refresh with payloads only rewrites the member count on type 0 rows, and type 1 rows
 * ignore it.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.klt.android.lib.knowledge.R;
import app.community.provider.CommunityItemProvider;
import app.community.provider.CommunityTopProvider;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ComBottomAllFrgMultiAdapter extends BaseProviderMultiAdapter<CommunityEntity> {

    public ComBottomAllFrgMultiAdapter() {
        super();
        addItemProvider(new CommunityItemProvider());
        addItemProvider(new CommunityTopProvider());
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position, @NotNull List<Object> payloads) {
        // An empty payload list means a full rebind through the normal path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新只更新普通条目的成员数
            int type = getDefItemViewType(position);
            if (type == 0) {
                CommunityEntity entity = getData().get(position);
                String memberCountText = ResourceStrings.getString(R.string.knowledge_member_count)
                    + " " + NumberFormatUtils.formatCount(entity.memberCount);
                holder.setText(R.id.tv_people, memberCountText);
            }
        }
    }

    @Override
    public int getItemType(@NotNull List<? extends CommunityEntity> data, int position) {
        // The constant is the receiver, so a null type falls through to type 0.
        if ("top".equals(data.get(position).type)) {
            return 1;
        }
        return 0;
    }

    public ComBottomAllFrgTopAdapter getTopAdapter() {
        // Expects the provider registered for type 1 to be a CommunityTopProvider; requireNonNull
        // throws if none is registered for that type.
        return ((CommunityTopProvider) Objects.requireNonNull(getItemProvider(1))).getTopAdapter();
    }

}
