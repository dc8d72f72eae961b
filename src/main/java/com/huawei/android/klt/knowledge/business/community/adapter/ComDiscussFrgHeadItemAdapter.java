/*
 * Binds numbered discussion titles for one page of a ranking, where each page holds six entries
 * and ranks start at 1. The first three ranks get their own colors and all later ranks share one
 * color. Tapping a row opens the discussion detail under the "discuss_type" key, adds one to its
 * view count and redraws the row.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.graphics.Color;
import android.view.View;

import com.klt.android.lib.knowledge.R;
import h5.navigation.CommunityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;

import org.jetbrains.annotations.NotNull;

public class ComDiscussFrgHeadItemAdapter extends BaseQuickAdapter<DiscussEntity, BaseViewHolder> {

    public String discussType;
    /**
     * Zero-based page index; page 0 starts at rank 1.
     */
    public int page;

    public ComDiscussFrgHeadItemAdapter(String discussType, int page) {
        super(R.layout.knowledge_view_discuss_head_root_item);
        this.discussType = discussType;
        this.page = page;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DiscussEntity item) {
        int layoutPosition = helper.getLayoutPosition();
        // 每页 6 条，排名从 1 开始
        int position = layoutPosition + page * 6 + 1;
        if (position == 1) {
            helper.setTextColor(R.id.tv_position, Color.parseColor("#FE2E47"));
        } else if (position == 2) {
            helper.setTextColor(R.id.tv_position, Color.parseColor("#FF6603"));
        } else if (position == 3) {
            helper.setTextColor(R.id.tv_position, Color.parseColor("#FBA910"));
        } else {
            helper.setTextColor(R.id.tv_position, Color.parseColor("#CCCCCC"));
        }
        helper.setText(R.id.tv_position, String.valueOf(position));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityNavigator.openDetail(getContext(), "discuss_type", discussType, item.id);
                item.viewCount += 1;
                // Redraws the row at the position captured when it was bound.
                notifyItemChanged(layoutPosition);
            }
        });
    }
}
