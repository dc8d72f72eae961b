/*
 * Binds each class record from a search result to a ClassCardView in a list row, filling the
 * cover, title and participant count, and picking a status badge from the record's status text. A
 * tap on the card is logged to the event tracker and opens the class detail screen for the
 * record's id.
 */
package com.huawei.android.klt.home.index.adapter;

import androidx.core.content.ContextCompat;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.TrackingEvents;
import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.home.index.ui.home.widget.ClassCardView;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.route.ExamCourseNavigator;

import org.jetbrains.annotations.NotNull;

/**
 * 展示全部班级的适配器
 */
public class AllClassesAdapter extends BaseQuickAdapter<SearchBean.SearchDataBean, BaseViewHolder> {

    public AllClassesAdapter() {
        super(LayoutRes.home_list_item_class);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, final SearchBean.SearchDataBean bean) {
        ClassCardView card = holder.getView(IdRes.card_class);
        // Each bind resets the card to full width, a hidden live mark and a one-line title, so a
        // recycled row never keeps settings from the record it showed before. Only the
        // "publishing" case turns the live mark back on.
        card.setFullWidthCard();
        card.setLiveVisible(false);
        card.setTitleTwoLines(false);
        card.setCoverImage(bean.imageUrl);
        card.setTitle(bean.name);
        card.setViewCount(bean.participant);
        // A null status is mapped to the empty string so the switch does not throw a
        // NullPointerException. The empty string and any other unmatched status fall to the
        // default branch, which leaves the badge as it was.
        switch (bean.status == null ? "" : bean.status) {
            case "published":
                card.setStatusDefault(ContextCompat.getColor(getContext(), ColorResources.host_white), getContext().getString(HomeStringIds.home_class_status_unstart));
                break;
            case "publishing":
                card.setLiveVisible(true);
                card.setStatus(-1, ContextCompat.getColor(getContext(), ColorResources.classes_opening_bg),
                        getContext().getString(HomeStringIds.home_class_status_ongoing));
                break;
            case "finished":
                card.setStatusDefault(-1, getContext().getString(HomeStringIds.home_class_status_ended));
                break;
            default:
                break;
        }
        card.setOnClickListener(v -> {
            // When ClickUtils reports a fast repeat click, the tap returns before tracking and
            // navigation run, so neither happens for it.
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackEvent(TrackingEvents.ONLINE_CLASS_CARD_CLICK.first, v);
            // The lambda captures the bean from this bind, so a recycled card opens the record it
            // was bound to last.
            ExamCourseNavigator.openClassDetail(getContext(), bean.id);
        });
    }
}
