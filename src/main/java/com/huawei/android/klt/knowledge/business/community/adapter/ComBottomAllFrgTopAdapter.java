/*
 * Binds community cards, each with name, summary, member and view counts, cover image, a
 * join-state view and a background chosen by position. Tapping a card opens ComPreviewActivity for
 * that community, bumps the entity's view count in place, rewrites the view count label and
 * records a click event. A partial refresh with payloads only rewrites the view count label.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.klt.android.lib.knowledge.R;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.analytics.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ComBottomAllFrgTopAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {

    public ComBottomAllFrgTopAdapter() {
        super(R.layout.knowledge_item_frg_com_top_item);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position, @NotNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payload refreshes read the count from the entity, so a count changed in place shows
            // without a full rebind.
            CommunityEntity entity = getData().get(position);
            String viewCountText = getContext().getString(R.string.knowledge_view_count) + " " + NumberFormatUtils.formatCount(entity.viewCount);
            holder.setText(R.id.tv_artical, viewCountText);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommunityEntity entity) {
        int pos = holder.getLayoutPosition();
        // Edge cards get 8dp outer padding and inner ones 4dp; with three cards the left/right
        // paddings are (8,4), (4,4) and (4,8), and a single card gets 8dp on both sides.
        int firstMargin = pos == 0 ? DensityUtils.dp2px(getContext(), 8) : DensityUtils.dp2px(getContext(), 4);
        int lastMargin = pos == getData().size() - 1 ? DensityUtils.dp2px(getContext(), 8) : DensityUtils.dp2px(getContext(), 4);
        holder.itemView.setPadding(firstMargin, 0, lastMargin, 0);
        holder.setText(R.id.tv_name, entity.getCommunityName());
        holder.setText(R.id.tv_summary, entity.communityIntroduction);

        ConstraintLayout root = holder.getView(R.id.clRoot);
        // Backgrounds cycle by position mod 3: positions 0 and 3 use knowledge_ranking_bg_blue, 1
        // and 4 the orange one, 2 and 5 the purple one; for non-negative positions the default
        // branch is not reached.
        int position = holder.getLayoutPosition() % 3;
        switch (position) {
            case 0:
                root.setBackground(getContext().getDrawable(R.drawable.knowledge_ranking_bg_blue));
                break;
            case 1:
                root.setBackground(getContext().getDrawable(R.drawable.knowledge_ranking_bg_orange));
                break;
            case 2:
                root.setBackground(getContext().getDrawable(R.drawable.knowledge_ranking_bg_purple));
                break;
            default:
        }

        String memberCountText = getContext().getString(R.string.knowledge_member_count)
            + " " + NumberFormatUtils.formatCount(entity.memberCount);
        holder.setText(R.id.tv_menber, memberCountText);
        String viewCountText = getContext().getString(R.string.knowledge_view_count) + " " + NumberFormatUtils.formatCount(entity.viewCount);
        holder.setText(R.id.tv_artical, viewCountText);
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageLoader.loadImage(cover, entity.communityCover);
        ComJoinStateView joinView = holder.getView(R.id.fl_join);
        joinView.bind(entity, true);
        View view = holder.getView(R.id.lsView);
        // The pre-increment changes the entity itself, so the label shows the count including this
        // visit and later rebinds keep it, e.g. 41 becomes 42.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ComPreviewActivity.class);
            // The community id travels under the "community_id_key" extra.
            intent.putExtra("community_id_key", entity.id);
            getContext().startActivity(intent);
            // 记一次访问
            holder.setText(
                R.id.tv_artical,
                getContext().getString(R.string.knowledge_view_count) + " " + NumberFormatUtils.formatCount(++entity.viewCount)
            );
            EventTracker.getInstance().trackClick("0801041108", holder.itemView);
        });
    }
}
