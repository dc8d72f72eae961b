/*
 * Binds a single featured class entry into a ClassFirstCardView and opens the class page in the
 * trainee role on tap. Binding sets the participant count, cover and title and turns reservation
 * off. Only when item.status is non-empty does it also derive the status label, a date line shown
 * through setUserName, and the live marker. Taps are debounced with ClickUtils, tracked, then
 * routed by item.id. The raw count is one.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import com.huawei.android.klt.home.R;
import app.analytics.events.TrackingEvents;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.ClassFirstCardView;

/**
 * 首页面班级首卡 adapter
 */
public class HomeClassFirstCardAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    public HomeClassFirstCardAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_class_first;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int realPosition) {
        ClassFirstCardView cardView = holder.getView(R.id.card_first_class);
        cardView.setViewCount(item.participant);
        cardView.setReservation(false);
        cardView.setCoverImage(item.imageUrl);
        cardView.setTitle(item.name);
        // A null or empty status skips the whole block, so the label, date line and live marker
        // are left untouched for that item.
        if (!TextUtils.isEmpty(item.status)) {
            // Stays empty for an unknown status, so such a card gets an empty date line and a
            // hidden live marker. For "published" the line is the course_start_time string around
            // startTime formatted as yyyy-MM-dd; for the other two statuses it is course_end_time
            // around endTime.
            String courseStatus = "";
            switch (item.status) {
                case "published":
                    cardView.setStatusDefault(context.getString(R.string.home_class_status_unstart));
                    courseStatus = context.getString(R.string.course_start_time, DateUtils.formatDate(item.startTime, "yyyy-MM-dd"));
                    break;
                case "publishing":
                    cardView.setStatus(ContextCompat.getColor(context, R.color.classes_opening_bg), context.getString(R.string.home_class_status_ongoing));
                    courseStatus = context.getString(R.string.course_end_time, DateUtils.formatDate(item.endTime, "yyyy-MM-dd"));
                    break;
                case "finished":
                    cardView.setStatusDefault(context.getString(R.string.home_class_status_ended));
                    courseStatus = context.getString(R.string.course_end_time, DateUtils.formatDate(item.endTime, "yyyy-MM-dd"));
                    break;
                default:
                    break;
            }
            // Evaluated after the switch, and true only for exactly "publishing".
            cardView.setLiveVisible(item.status.equals("publishing"));
            cardView.setUserName(courseStatus);
        }
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackEvent(TrackingEvents.ONLINE_CLASS_CARD_CLICK.first, v);
            ExamCourseNavigator.openClassInfoWithRole(context, item.id, "trainee");
        });
    }

    @Override
    public int getRawCount() {
        return 1;
    }
}
