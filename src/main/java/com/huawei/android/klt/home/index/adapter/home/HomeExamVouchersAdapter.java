/*
 * Binds home-page exam voucher entries into ExamVouchersCardView cards and opens the voucher page
 * on tap. limitEnabled, set through setPriceMode, chooses the compact or full-width layout and
 * feeds the price display. It also selects which of two click events is tracked. The cover comes
 * from item.cover, whereas the course and exam adapters use item.imageUrl.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.home.R;
import app.analytics.events.TrackingEvents;
import home.util.HomeJumpUtil;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.ExamVouchersCardView;

/**
 * 首页面考试券类型 adapter
 */
public class HomeExamVouchersAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    public HomeExamVouchersAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    /**
     * Layout and price mode change only on the next bind, so cards already bound keep theirs until
     * rebound. The click handler reads the field at tap time, so the tracked event follows the new
     * value at once.
     */
    public void setPriceMode(boolean limit) {
        this.limitEnabled = limit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_exam_vouchers;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, final HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int position, int realPosition) {
        ExamVouchersCardView cardView = holder.getView(R.id.exam_vouchers_card_view);
        if (limitEnabled) {
            cardView.setCompactWidthCard();
        } else {
            cardView.setFullWidthCard();
        }
        cardView.setPriceInfo(item.price,item.actualPrice, limitEnabled);
        cardView.setStatusDefault(-1, context.getString(R.string.home_exam_vouchers));
        cardView.setCoverImage(item.cover);
        cardView.setTitle(item.name);
        cardView.setCardBackground(position);
        cardView.setPurchasedCount(item.purchaseCount);
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The event is sent before the try, so a tap is counted even if openExamVoucher
            // throws; the exception is then only logged.
            if (limitEnabled) {
                EventTracker.getInstance().trackEvent(TrackingEvents.EXAM_VOUCHER_CARD_CLICK.first, v);
            } else {
                EventTracker.getInstance().trackEvent(TrackingEvents.EXAM_VOUCHER_MORE_CARD_CLICK.first, v);
            }
            try {
                HomeJumpUtil.openExamVoucher(context, item.id);
            } catch (Exception e) {
                LogTool.error(HomeExamVouchersAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    @Override
    public int getRawCount() {
        // Fixed at four, whatever the size of the item list.
        return 4;
    }
}
