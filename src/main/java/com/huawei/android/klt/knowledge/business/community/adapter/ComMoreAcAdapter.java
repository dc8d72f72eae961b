/*
 * Lists communities on the full "more communities" screen. Each row shows a cover, a name and a
 * join-state widget, and tapping the row opens the community preview. The widget's visibility
 * comes from a flag that setJoinStateVisible writes and convert reads. The first and last rows get
 * extra padding so the list has a gap at its top and bottom.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Intent;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.app.android.modules.knowledge.R;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区-更多社区
 *
 */
public class ComMoreAcAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {
    /**
     * Only convert reads this flag. Rows that are already bound keep their old visibility until
     * they are bound again.
     */
    public boolean joinStateVisible = false;

    public ComMoreAcAdapter() {
        super(R.layout.knowledge_item_ac_com_more);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommunityEntity item) {
        int position = holder.getLayoutPosition();

        // The first row gets 12dp of top padding and the last row gets 12dp of bottom padding.
        // Other rows get zero on both sides. A list with one entry gives that row both paddings.
        holder.itemView.setPadding(0, DensityUtils.dp2px(getContext(), position == 0 ? 12f : 0f), 0,
            DensityUtils.dp2px(getContext(), position == getData().size() - 1 ? 12f : 0f));

        ImageLoadUtils.loadCover(holder.getView(R.id.iv_cover), item.communityCover);
        holder.setText(R.id.tv_name, item.getCommunityName());
        holder.setGone(R.id.fl_join, !joinStateVisible);

        ComJoinStateView joinStateView = holder.getView(R.id.fl_join);
        // The widget is bound even when it is hidden, so its state is ready if the flag is turned
        // on later.
        joinStateView.bind(item, true);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ComPreviewActivity.class);
            intent.putExtra("community_id_key", item.id);
            getContext().startActivity(intent);
        });
    }

    public void setJoinStateVisible(boolean visible) {
        joinStateVisible = visible;
    }
}
