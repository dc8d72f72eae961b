/*
 * Renders the single header row of a ranking section. The row shows the category name and, only
 * when the ranking source is DEFAULT, a pair of month and all tabs. Tapping a tab restyles both
 * tabs so the tapped one is emphasized, records an analytics click, and sends an event to the
 * inherited listener. That event carries a clickType of "month" or "all" plus a plateStatus read
 * from the shadow adapter. setShadowAdapter must be called before any event fires, because
 * addPlateStatus dereferences that adapter. Binding the first row of a DEFAULT ranking pushes a
 * month event automatically, so month data is requested without a tap.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页排行榜布局的二级标题
 */
public class HomeRankingTitleAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {

    /**
     * Source of the plateStatus value that every event from this adapter carries, via
     * getFirstPlateItem.
     */
    public HomeShadowAdapter shadowAdapter;

    public HomeRankingTitleAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    public void setShadowAdapter(HomeShadowAdapter adapter) {
        this.shadowAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        // The title is always one row, whatever the item data holds.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_ranking_title;
    }

    /**
     * The first argument gets the selected style (darker, 14sp) and the second the unselected
     * style (lighter, 12sp), so swapping the argument order switches which tab looks active.
     */
    public final void styleTabs(TextView left, TextView right) {
        left.setTextColor(Color.parseColor("#333333"));
        left.setTextSize(14.0F);
        right.setTextColor(Color.parseColor("#666666"));
        right.setTextSize(12.0F);
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item,
        int realPosition, int position) {
        holder.setText(IdRes.tv_category, TextUtils.isEmpty(item.name) ? "" : item.name);
        RankingSourceType rankType = item.getRankType();
        View flowRanking = holder.getView(IdRes.flow_ranking);
        TextView tvMonth = holder.getView(IdRes.tv_month);
        TextView allTv = holder.getView(IdRes.tv_all);
        flowRanking.setVisibility(rankType == RankingSourceType.DEFAULT ? View.VISIBLE : View.GONE);
        // Resets the tabs to month selected on every bind, so a recycled view never keeps the all
        // tab emphasized.
        styleTabs(tvMonth, allTv);
        tvMonth.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.HOT_RANK_THIS_MONTH_CLICK.first, v);
            styleTabs(tvMonth, allTv);
            if (listener != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("clickType", "month");
                addPlateStatus(params);
                listener.onItemEvent(v, position, tag, params);
            }
        });
        allTv.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.HOT_RANK_TOTAL_CLICK.first, v);
            styleTabs(allTv, tvMonth);
            if (listener != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("clickType", "all");
                addPlateStatus(params);
                listener.onItemEvent(v, position, tag, params);
            }
        });
        // Only the first row of a DEFAULT ranking sends the automatic month request;
        // onMonthClicked sends viewType as the position argument, where the tap handlers send the
        // bound position.
        if (realPosition == 0 && rankType == RankingSourceType.DEFAULT) {
            onMonthClicked(tvMonth);
        }
    }

    public final void addPlateStatus(Map<String, Object> params) {
        params.put("plateStatus", shadowAdapter.getFirstPlateItem());
    }

    public void onMonthClicked(View v) {
        if (listener != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("clickType", "month");
            addPlateStatus(params);
            listener.onItemEvent(v, viewType, tag, params);
        }
    }
}
