/*
 * Lays out up to six package cards from one page detail's contents in six fixed cells of the item
 * layout. Every cell is hidden first, and only as many are shown as there are contents, each set
 * to 320 dp wide. Binding and click handling are delegated to HomeAllPackageAdapter's static
 * helpers; this adapter adds only a click tracking event. HomePackageCardAdapter uses it as the
 * inner adapter of its horizontal list.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.ResourceCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页培训包样式
 */

public class HomePackageAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {

    @Override
    public int getRawCount() {
        // One page-detail model yields a single row holding all six cells.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_package;
    }

    @Override
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder holder, HomePageBean.DataBean.PageDetailsBean model, int itemPositon, int rawPosition) {
        List<ResourceCardView> packageView = new ArrayList<>();
        packageView.add(holder.getView(IdRes.card_cell_1));
        packageView.add(holder.getView(IdRes.card_cell_2));
        packageView.add(holder.getView(IdRes.card_cell_3));
        packageView.add(holder.getView(IdRes.card_cell_4));
        packageView.add(holder.getView(IdRes.card_cell_5));
        packageView.add(holder.getView(IdRes.card_cell_6));

        // All cells start hidden, so a recycled holder that once showed more items does not keep
        // stale cards; with four contents, cells 1–4 show and 5–6 stay gone.
        for (int i = 0; i < packageView.size(); i++) {
            packageView.get(i).setVisibility(View.GONE);
        }

        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents = model.getContents();
        // Lists longer than six are cut to their first six, so the index into packageView never
        // goes past the last cell.
        if (contents.size() >= 6) {
            contents = contents.subList(0, 6);
        }

        for (int i = 0; i < contents.size(); i++) {
            packageView.get(i).setVisibility(View.VISIBLE);
            applyCardWidth(context, packageView.get(i));
            HomeAllPackageAdapter.bindCard(context, i, packageView.get(i), contents.get(i));
            // The extra callback only records the package card click;
            // HomeAllPackageAdapter.bindClickAction receives the item id.
            HomeAllPackageAdapter.bindClickAction(context, packageView.get(i), contents.get(i).id, view -> {
                EventTracker.getInstance().trackClick(TrackingEvents.PRODUCT_PACKAGE_CARD_CLICK.first, view);
            });
        }
    }

    /**
     * Overwrites only the width; the height keeps whatever the layout gave the cell.
     */
    public final void applyCardWidth(Context context, ResourceCardView cardView) {
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = dpToPx(context, 320f);
        cardView.setLayoutParams(params);
    }
}
