/*
 * Shows each chosen filter string as a chip in the popup's selected row; SearchFilterAdapter
 * supplies its list and handles the chip delete clicks.
 */
package com.huawei.android.klt.home.index.adapter;

import app.resources.LayoutIds;
import app.learning.client.modules.home.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SearchFilterSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchFilterSelectAdapter() {
        super(LayoutIds.popup_filter_select_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(ViewIds.tv_select, item);
    }
}
