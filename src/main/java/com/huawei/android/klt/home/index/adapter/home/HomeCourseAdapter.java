/*
 * Binds home-page course entries into CourseCardView cards and opens the course through
 * GroupNavigator on tap. The inherited limitEnabled flag chooses compact or full-width cards and
 * is also passed to the price display. Each bind fills in the price, tag label, cover and title, a
 * position-based background, study and purchase counts, and member status.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.home.R;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.CourseCardView;

/**
 * 首页面课程类型 adapter
 */
public class HomeCourseAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    /**
     * Sets only viewType and tag; limitEnabled keeps whatever value it has from the base class.
     */
    public HomeCourseAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    /**
     * Sets only limitEnabled; viewType and tag are left as inherited.
     */
    public HomeCourseAdapter(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_course;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int realPosition) {
        CourseCardView cardView = holder.getView(R.id.course_card_view);
        if (limitEnabled) {
            cardView.setCompactWidthCard();
        } else {
            cardView.setFullWidthCard();
        }
        cardView.setPriceInfo(item.price,item.actualPrice, limitEnabled);
        cardView.setStatusDefault(-1, context.getString(R.string.course_tag));
        cardView.setCoverImage(item.imageUrl);
        cardView.setTitle(item.name);
        cardView.setCardBackground(position);
        // The study count gets a free flag computed from item.price by GroupNavigator.isFreePrice,
        // alongside the participant and purchase counts.
        cardView.setStudyCount(item.participant, item.purchaseCount, GroupNavigator.isFreePrice(item.price));
        cardView.setPurchasedCount(item.purchaseCount);
        cardView.setVipStatus(item.existMember);
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Recorded before the try, so the tap is counted even when openCourse throws; such
            // exceptions are logged and swallowed.
            EventTracker.getInstance().trackEvent(TrackingEvents.SELECTED_COURSES_CARD_CLICK.first, v);
            try {
                GroupNavigator.openCourse(context,
                    "1",
                    item.id,
                    "",
                    item.courseResourceId,
                    item.applicationType,
                    item.status,
                    item.applicationRelationId);
            } catch (Exception e) {
                LogTool.error(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    @Override
    public int getRawCount() {
        // Fixed at four, whatever the size of the item list.
        return 4;
    }
}
