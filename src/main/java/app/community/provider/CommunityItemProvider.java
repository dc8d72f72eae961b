/*
 * Binds one community row: cover, name, introduction, labelled member and view counts, and the
 * join-state widget. Tapping the row opens the community preview screen for that id, raises the
 * shown view count by one on the item itself, and records a click event.
 */
package app.community.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.core.image.ImageLoader;
import app.host.core.module.knowledge.helper.ResourceStrings;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.business.community.widget.ComJoinStateView;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 社区
 * 社群
 */
public class CommunityItemProvider extends BaseItemProvider<CommunityEntity> {
    @Override
    public int getItemViewType() {
        // Type value the host adapter maps to this row layout.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.knowledge_item_fragment_community;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommunityEntity item) {
        ImageLoader.load((ImageView) holder.getView(IdRes.community_icon), item.communityCover);
        holder.setText(IdRes.tv_title, item.getCommunityName());
        holder.setText(IdRes.tv_summary, item.communityIntroduction);
        holder.setText(IdRes.tv_browse, NumberFormatUtils.formatCount(item.viewCount));
        holder.setText(IdRes.tv_people, NumberFormatUtils.formatCount(item.memberCount));
        ComJoinStateView stateView = holder.getView(IdRes.fl_join);
        stateView.bind(item, true);

        // Each count reads as the localized label, one space, then the count formatted by
        // NumberFormatUtils.
        holder.setText(IdRes.tv_people,
                ResourceStrings.getString(KnowledgeStringRes.knowledge_member_count) + " " + NumberFormatUtils.formatCount(item.memberCount));
        holder.setText(IdRes.tv_browse,
                ResourceStrings.getString(KnowledgeStringRes.knowledge_view_count) + " " + NumberFormatUtils.formatCount(item.viewCount));
        holder.itemView.setOnClickListener(view -> {
            //防止重复点击
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getContext(), ComPreviewActivity.class);
            intent.putExtra("community_id_key", item.id);
            getContext().startActivity(intent);
            // The pre-increment changes item.viewCount itself, so the new value shows now and
            // survives a later rebind of the same item; for example, 99 becomes 100 before
            // formatting.
            holder.setText(IdRes.tv_browse,
                    ResourceStrings.getString(KnowledgeStringRes.knowledge_view_count) + " " + NumberFormatUtils.formatCount(++item.viewCount));
            // The event is tracked after the activity start and count update, and only for taps
            // that passed the debounce check.
            EventTracker.getInstance().trackClick("0801041108", holder.itemView);

        });
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, CommunityEntity data, int position) {
        super.onClick(helper, view, data, position);
    }
}
