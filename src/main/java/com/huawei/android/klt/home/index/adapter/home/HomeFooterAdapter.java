/*
 * Shows one footer row that hosts a view supplied from outside. Both constructors submit a single
 * placeholder bean, and the item count is fixed at 1. setFooterView stores the view and triggers a
 * rebind. bindItem then moves that view into the row's container at full size.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.home.data.bean.HomePageBean;

import java.util.Arrays;

public class HomeFooterAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {

    /**
     * The view may be null. In that case the container is left empty.
     */
    public View footerView;

    public HomeFooterAdapter() {
        submitList(Arrays.asList(new HomePageBean.DataBean.PageDetailsBean()));
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getLayoutId() {
        return LayoutRes.home_list_item_footer;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder holder, HomePageBean.DataBean.PageDetailsBean t, int position, int count) {
        FrameLayout flContainer = holder.getView(IdRes.footer_view_container);
        // The container is cleared first, so rebinding never stacks a second copy.
        flContainer.removeAllViews();
        View view = this.footerView;
        if (view != null) {
            // An Android view can have only one parent, so the view is detached from wherever it
            // is before it is added here.
            ViewUtils.removeFromParent(view);
            flContainer.addView(this.footerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setFooterView(View view) {
        this.footerView = view;
        notifyDataSetChanged();
    }

    /**
     * Same as the no-argument constructor, but it also sets the base viewType.
     */
    public HomeFooterAdapter(int type) {
        this.viewType = type;
        submitList(Arrays.asList(new HomePageBean.DataBean.PageDetailsBean()));
    }
}
