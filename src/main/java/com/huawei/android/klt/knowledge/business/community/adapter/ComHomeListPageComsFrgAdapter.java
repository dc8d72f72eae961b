/*
 * Binds community entries into a list of at most ten rows. Each row shows a cover and a name and
 * opens the community preview screen for that entry. The row at position 9 is instead a "more
 * communities" entry that opens the full list screen. getItemCount sets the ten-row cap, and
 * convert picks the form of each row from its layout position. The type key given to the
 * constructor is only passed on to the full list screen.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.klt.analytics.EventTracker;
import com.app.android.modules.knowledge.R;
import com.app.android.modules.knowledge.utils.ImageLoadUtils;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComMoreAc;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区首页-列表页-社区列表
 */
public class ComHomeListPageComsFrgAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {
    /**
     * Set once by the constructor. It is sent unchanged as the "type_key" extra when the
     * more-communities row is tapped.
     */
    public String typeKey;

    public ComHomeListPageComsFrgAdapter(String key) {
        super(R.layout.knowledge_view_com_home_list_page_coms);
        typeKey = key;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommunityEntity item) {
        // The layout position alone decides the row's form. With 15 entries, rows 0 to 8 show
        // entries 0 to 8, row 9 shows "more", and entries 9 to 14 are not shown.
        int position = holder.getLayoutPosition();

        ImageView imageView = holder.getView(R.id.ivComIcon);
        TextView textView = holder.getView(R.id.tvComName);

        // 列表最后一个，显示“更多社区”
        if (position == 9 && getData().size() >= 9) {
            textView.setText(ResourceStrings.getString(R.string.knowledge_more_com));
            ImageLoadUtils.loadDrawable(imageView, R.drawable.knowledge_more_community);
            // Both branches set a new listener on every bind. A recycled row therefore never keeps
            // the click target of its earlier form.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), ComMoreAc.class);
                intent.putExtra("type_key", typeKey);
                getContext().startActivity(intent);

                // 点击"更多社区"
                EventTracker.getInstance().track("0802020102", holder.itemView);
            });
        } else {
            // 显示列表页item
            textView.setText(item.getCommunityName());
            ImageLoadUtils.loadCover(imageView, item.communityCover);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), ComPreviewActivity.class);
                // The entry is captured by the lambda, so the id sent is the one bound to this row
                // at the time of the bind.
                intent.putExtra("community_id_key", item.id);
                getContext().startActivity(intent);

                // 埋点：点击社区
                EventTracker.getInstance().track("0801041108", holder.itemView);
            });
        }
    }

    /**
     * With 4 entries this returns 4, and with 25 it returns 10. Position 9 is therefore reached
     * only when there are at least 10 entries.
     */
    @Override
    public int getItemCount() {
        // 最多显示10个
        return Math.min(getData().size(), 10);
    }
}
