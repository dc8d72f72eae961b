/*
 * Binds knowledge items from a home page section into knowledge cards. The card's own click
 * listener skips fast repeat taps, tracks PREMIUM_KNOWLEDGE_CARD_CLICK and opens the knowledge
 * detail route by id. Any exception raised there is logged.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;

public class HomeKnowledgeAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getRawCount() {
        return 3;
    }

    /**
     * viewType and tag are stored in the base class fields.
     */
    public HomeKnowledgeAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getLayoutId() {
        return LayoutRes.home_list_item_knowledge;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public void bindItem(final Context context, @NonNull HomeBaseAdapter.ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean bean, int position, int count) {
        KnowledgeCardView cardKnowledge = holder.getView(IdRes.card_knowledge);
        // The status label uses the host_white colour and the home_category_knowledge text.
        cardKnowledge.setStatus(ContextCompat.getColor(context, ColorResources.host_white), context.getString(HomeStringIds.home_category_knowledge));
        cardKnowledge.setTitle(bean.name);
        cardKnowledge.setCardBackgroundColor(position);
        cardKnowledge.setViewCount(bean.viewCount);
        // The same viewCount feeds both the body counter and the header counter.
        cardKnowledge.setHeadViewCount(bean.viewCount);
        cardKnowledge.setCoverImage(bean.coverUrl);
        cardKnowledge.setHeadIcon(bean.avatar);
        cardKnowledge.setAuthor(bean.author);
        // The listener is set on the card view rather than on holder.itemView.
        cardKnowledge.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                EventTracker.getInstance().track(TrackingEvents.PREMIUM_KNOWLEDGE_CARD_CLICK.first, view);
                // The id is appended to the route unencoded. A failure in tracking or routing is
                // logged with this adapter's simple name.
                Router.getInstance().open(context, "ui://klt.knowledge/findDetail?IdKey=" + bean.id);
            } catch (Exception e) {
                LogTool.error(HomeKnowledgeAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }
}
