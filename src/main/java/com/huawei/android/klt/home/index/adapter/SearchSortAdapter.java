/*
 * Lists sort options and marks the row whose adapter position equals selectedIndex with the
 * highlight color and a visible icon, while every other row gets grey text and no icon.
 */
package com.huawei.android.klt.home.index.adapter;

import androidx.annotation.NonNull;

import app.analytics.events.ColorResources;
import app.resources.LayoutIds;
import app.learning.client.modules.home.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchSortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Read only on bind, so a new value shows once rows are rebound.
     */
    public int selectedIndex = 0;

    public SearchSortAdapter() {
        super(LayoutIds.popup_sort_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(ViewIds.tv_sort, item);
        helper.setTextColorRes(ViewIds.tv_sort, selectedIndex == helper.getAdapterPosition() ? ColorResources.host_light_color : ColorResources.host_gray_99);
        helper.setGone(ViewIds.iv_sort, selectedIndex != helper.getAdapterPosition());
    }
}
