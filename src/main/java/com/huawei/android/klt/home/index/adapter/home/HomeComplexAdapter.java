/*
 * Binds composite home-page cards into HomeComplexCardView and opens a certification page on tap.
 * The fullWidth flag is fixed at construction and drives the card width and the count reported by
 * getRawCount. It also selects which tracking code a tap records.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.home.R;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.HomeComplexCardView;

/**
 * 首页面综合卡片 adapter
 */
public class HomeComplexAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {
    public boolean fullWidth;

    public HomeComplexAdapter(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    @Override
    public int getLayoutId() {
        return R.layout.complex_card_view;
    }

    @Override
    public int getRawCount() {
        // Full-width mode reports every item; otherwise the count is always four. For example,
        // seven items give 7 when fullWidth is true and 4 when it is false.
        return fullWidth ? getItems().size() : 4;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int realPosition) {
        HomeComplexCardView cardView = holder.getView(R.id.complexCardView);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Width is either match-parent or 320dp converted to pixels, and height is always 124dp in
        // pixels. The params are rewritten on every bind.
        layoutParams.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtils.dpToPx(320.0F);
        layoutParams.height = DensityUtils.dpToPx(124.0F);
        cardView.setLayoutParams(layoutParams);
        cardView.showApproveStatus();
        cardView.setTitle(item.name);
        cardView.setApproveCount(String.valueOf(item.viewCount));
        cardView.setBackgroundImage(item.iconBackgroundUrl);
        cardView.setTagIcon(item.iconCoverUrl);
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                // The tracking event is sent only after navigation returns normally. If navigation
                // throws, the event is skipped and the exception message is logged.
                ExamCourseNavigator.openCertificationIfPresent(context, item.id);
                EventTracker.getInstance().trackEvent(fullWidth ? "01046201" : "010461", v);
            } catch (Exception e) {
                LogTool.error(HomeComplexAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }
}
