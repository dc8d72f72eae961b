/*
 * Binds home-page class entries into ClassCardView cards and opens a class's info page on tap.
 * Each bind sets the card to compact width with a one-line title and fills in the cover, name and
 * participant count. It then picks a status label and the live marker from item.status. The tap
 * handler drops rapid repeat clicks, records a tracking event and navigates by item.id. The
 * adapter reports a fixed count of four.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.home.R;
import app.analytics.events.TrackingEvents;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.ClassCardView;

/**
 * 首页面班级类型 adapter
 */
public class HomeClassAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    public HomeClassAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_class;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int realPosition) {
        ClassCardView cardView = holder.getView(R.id.card_class);
        cardView.setCompactWidthCard();
        // The live marker is cleared for every item here, so that only the "publishing" case below
        // turns it on.
        cardView.setLiveVisible(false);
        cardView.setTitleTwoLines(false);
        cardView.setCoverImage(item.imageUrl);
        cardView.setTitle(item.name);
        cardView.setViewCount(item.participant);
        // A null item.status is switched on as an empty string, because a switch on a null String throws
        // NullPointerException. Statuses other than the three listed set no status label.
        switch (item.status == null ? "" : item.status) {
            // Not-started and ended classes both use setStatusDefault, but with different first
            // arguments: the not-started label gets the resolved white color and the ended label
            // gets -1.
            case "published":
                cardView.setStatusDefault(ContextCompat.getColor(context, R.color.host_white), context.getString(R.string.home_class_status_unstart));
                break;
            case "publishing":
                cardView.setLiveVisible(true);
                cardView.setStatus(-1, ContextCompat.getColor(context, R.color.classes_opening_bg), context.getString(R.string.home_class_status_ongoing));
                break;
            case "finished":
                cardView.setStatusDefault(-1, context.getString(R.string.home_class_status_ended));
                break;
            default:
                break;
        }

        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The event is recorded before navigation, so a tap that passes the fast-click check
            // is counted even if opening the class page fails.
            EventTracker.getInstance().trackEvent(TrackingEvents.ONLINE_CLASS_CARD_CLICK.first, v);
            ExamCourseNavigator.openClassInfo(context, item.id);
        });
    }

    @Override
    public int getRawCount() {
        // Fixed at four, whatever the size of the item list.
        return 4;
    }
}
