/*
 * Binds learning map items from a home page section into map cards. Each card shows the map type
 * name as its status, a formatted start~end time range and a member count. A tap is tracked with
 * one of two events, chosen by limitEnabled, and then opens the map by id and mapType.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.MivoVexCardView;

public class HomeMivoVexAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getRawCount() {
        // Returns a constant 2, independent of the submitted items.
        return 2;
    }

    /**
     * enableLimit is stored in the base field limitEnabled, which the click handler later reads to
     * choose the tracking event.
     */
    public HomeMivoVexAdapter(int viewType, String tag, boolean enableLimit) {
        this.viewType = viewType;
        this.tag = tag;
        this.limitEnabled = enableLimit;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getLayoutId() {
        return LayoutRes.home_list_item_learning_map;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public void bindItem(final Context context, @NonNull HomeBaseAdapter.ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean bean, int position, int count) {
        MivoVexCardView cardLearning = holder.getView(IdRes.learning_card_View);
        // Reservation is hidden on every card bound here.
        cardLearning.setReservationVisible(false);
        String mapTypeStr = GroupNavigator.getMapTypeName(context, bean.mapType);
        cardLearning.setLiveStatus(mapTypeStr);
        cardLearning.setCover(bean.image);
        // Both ends pass through TimeFormatUtils.formatTime and are joined with "~". For example,
        // the author line shows the formatted start, then ~, then the formatted end.
        String strTime = TimeFormatUtils.formatTime(bean.startTime) + "~" + TimeFormatUtils.formatTime(bean.endTime);
        cardLearning.setUserName(strTime);
        cardLearning.setTitle(bean.name);
        cardLearning.setViewCount(bean.memberCount);
        cardLearning.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // With the limit enabled the tap counts as LEARNING_MAP_CARD_CLICK, and otherwise as
            // LEARNING_MAP_MORE_CARD_CLICK. Navigation is the same either way.
            if (limitEnabled) {
                EventTracker.getInstance().track(TrackingEvents.LEARNING_MAP_CARD_CLICK.first, view);
            } else {
                EventTracker.getInstance().track(TrackingEvents.LEARNING_MAP_MORE_CARD_CLICK.first, view);
            }
            ExamCourseNavigator.openMivoVex(context, bean.id, bean.mapType);
        });
    }
}
