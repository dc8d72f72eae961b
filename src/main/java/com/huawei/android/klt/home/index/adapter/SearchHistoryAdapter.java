/*
 * Lists past search terms, one string per row, written into the row's history text view with no
 * further formatting.
 */
package com.huawei.android.klt.home.index.adapter;

import app.resources.LayoutIds;
import app.learning.client.modules.home.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter() {
        super(LayoutIds.home_search_history_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(ViewIds.tv_history, item);
    }
}
