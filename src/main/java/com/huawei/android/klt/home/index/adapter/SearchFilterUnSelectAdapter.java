/*
 * Shows each candidate filter string of one popup row as a chip; SearchFilterAdapter supplies the
 * strings and, on a tap, copies the tapped string into the chosen list.
 */
package com.huawei.android.klt.home.index.adapter;

import app.resources.LayoutIds;
import app.learning.client.modules.home.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SearchFilterUnSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchFilterUnSelectAdapter() {
        super(LayoutIds.popup_filter_unselect_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(ViewIds.tv_un_select, item);
    }
}
