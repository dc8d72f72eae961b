/*
 * Shows the one fixed header row of the recommended resources section; the row is always a single
 * inflated layout, and binding reads nothing from the item.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import app.analytics.events.LayoutRes;

import com.huawei.android.klt.home.data.bean.HomePageBean;

/**
 * 推荐资源的标题
 */
public class HomeRecommendHeadAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_recommend_head;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item,
        int realPosition, int position) {

    }
}
