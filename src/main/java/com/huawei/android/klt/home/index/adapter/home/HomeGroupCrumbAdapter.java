/*
 * Shows a department breadcrumb with each department's name and an arrow, except on the last
 * crumb. A tap forwards the crumb's position and bean to the registered listener.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.home.data.bean.HomeGroupCrumbBean;

import org.jetbrains.annotations.NotNull;

public class HomeGroupCrumbAdapter extends HomeBaseAdapter<HomeGroupCrumbBean> {

    /**
     * This may be null, and taps are then ignored. It is read when the tap happens, so a listener
     * set after binding still receives taps.
     */
    public CrumbClickListener clickListener;

    public interface CrumbClickListener {
        void onCrumbClick(int position, HomeGroupCrumbBean bean);
    }

    public void setClickListener(CrumbClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public int getLayoutId() {
        return LayoutRes.home_group_crumb_view;
    }

    @Override // com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter
    public void bindItem(Context context, @NonNull @NotNull HomeBaseAdapter.ViewHolder holder, HomeGroupCrumbBean bean, int position, int count) {
        holder.setText(IdRes.tvName, bean.departmentName);
        // The last crumb hides its arrow and all others show it; both are set because holders
        // are recycled.
        if (position == getItems().size() - 1) {
            holder.getView(IdRes.iv_more).setVisibility(View.GONE);
        } else {
            holder.getView(IdRes.iv_more).setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(view -> {
            CrumbClickListener listener = this.clickListener;
            if (listener != null) {
                // The position is the one captured at bind time, not read again when the tap
                // happens.
                listener.onCrumbClick(position, bean);
            }
        });
    }
}
