/*
 * Shows a single loading footer row from a static layout, with no data bound to it.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import app.analytics.events.LayoutRes;

import com.huawei.android.klt.home.data.bean.HomePageBean;

public class HomeFooterLoadingAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {

    /**
     * A page-details bean subtype that carries an isLoading flag.
     */
    public static class LoadStatus extends HomePageBean.DataBean.PageDetailsBean {
        public static final long serialVersionUID = -9138514914906512215L;
        public boolean isLoading;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getLayoutId() {
        return LayoutRes.host_loading_footer;
    }

    @Override
    public int getItemCount() {
        // The count is always 1, whatever list has been submitted.
        return 1;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder holder, HomePageBean.DataBean.PageDetailsBean t, int position, int count) {
    }
}
