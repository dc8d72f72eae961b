/*
 * Binds home-page exam entries into HotExamCardView cards with a fixed exams label and opens the
 * exam info page on tap. The inherited limitEnabled flag, set by the boolean constructor, picks
 * the compact or full-width layout; the other constructor sets only viewType and tag. Taps are
 * debounced, tracked, then routed by item.id.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.home.R;
import app.analytics.events.TrackingEvents;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.HotExamCardView;

/**
 * 首页面考试类型 adapter
 */
public class HomeExamAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    public HomeExamAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    public HomeExamAdapter(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_exam_list_item;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int realPosition) {
        HotExamCardView cardView = holder.getView(R.id.hot_exam_card_view);
        if (limitEnabled) {
            cardView.setCompactWidthCard();
        } else {
            cardView.setFullWidthCard();
        }
        // Every card gets the same label, regardless of the item.
        cardView.setStatus(context.getString(R.string.home_label_exams));
        cardView.setCoverImage(item.imageUrl);
        // A null name becomes an empty title.
        cardView.setTitle(item.name == null ? "" : item.name);
        cardView.setViewCount(item.participant);
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The event is recorded before the try, so it is counted even if openExamInfo throws;
            // the exception is only logged.
            EventTracker.getInstance().trackEvent(TrackingEvents.POPULAR_EXAM_CARD_CLICK.first, v);
            try {
                ExamCourseNavigator.openExamInfo(context, item.id);
            } catch (Exception e) {
                LogTool.error(HomeExamAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    @Override
    public int getRawCount() {
        // Four, regardless of how many items exist.
        return 4;
    }
}
