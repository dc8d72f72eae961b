/*
 * Binds knowledge records from a search result to KnowledgeCardView rows through HomeBaseAdapter.
 * The view type and tag given to the constructor are stored on the base class. A tap is logged to
 * the event tracker and routes to the knowledge detail page for the record's id.
 */
package com.huawei.android.klt.home.index.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;

public class KnowledgeAllAdapter extends HomeBaseAdapter<SearchBean.SearchDataBean> {
    /**
     * viewType and tag are fields inherited from HomeBaseAdapter, not declared in this class.
     */
    public KnowledgeAllAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_knowledge;
    }

    @Override
    public int getRawCount() {
        // The count is the full size of the item list, with no cap.
        return getItems().size();
    }

    @Override
    public void bindItem(final Context context, @NonNull ViewHolder viewHolder, final SearchBean.SearchDataBean bean, final int position, int count) {
        KnowledgeCardView card = viewHolder.getView(IdRes.card_knowledge);

        // The card content is set inside post, so it runs on a later UI loop pass after bindItem
        // returns. The click listener below, however, is attached at once.
        card.post(() -> {
            // The background is picked from the position passed to bindItem.
            card.setCardBackgroundColor(position);
            card.setStatus(ContextCompat.getColor(context, ColorResources.host_white),
                    context.getString(HomeStringIds.home_category_knowledge));
            card.setTitle(bean.name);
            card.setCoverImage(bean.coverUrl);
            card.setHeadViewCount(bean.viewCount);
            card.setHeadIcon(bean.avatar);
            card.setViewCount(bean.viewCount);
            card.setAuthor(bean.author);
        });

        card.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            // Tracking and navigation share one try block, so if either throws, the exception
            // message is logged and the tap ends there.
            try {
                EventTracker.getInstance().trackEvent(TrackingEvents.PREMIUM_KNOWLEDGE_MORE.first, v);
                // 跳转：知识详情页
                Router.getInstance().navigate(context, "ui://klt.knowledge/findDetail?IdKey=" + bean.id);
            } catch (Exception e) {
                LogTool.error(KnowledgeAllAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }
}
