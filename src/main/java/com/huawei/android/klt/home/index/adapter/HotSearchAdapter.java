/*
 * Shows hot search terms as a numbered list. Numbering counts from the first data row, so header
 * rows are skipped. The first three badges get their own fill colours and all later ones share one
 * colour.
 */
package com.huawei.android.klt.home.index.adapter;

import androidx.core.content.ContextCompat;

import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.widget.custom.ShapeTextView;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索的热点话题榜单
 */
public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Instantiates a new Hot search adapter.
     */
    public HotSearchAdapter() {
        super(LayoutRes.home_search_hot_search_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, String data) {
        // The number is the adapter position minus the header count, plus one. With one header,
        // adapter position 1 gives 1 - 1 + 1, shown as "1". The integers are added before + ""
        // turns the result into text.
        baseViewHolder.setText(IdRes.tv_number, baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() + 1 + "");
        baseViewHolder.setText(IdRes.tv_content, data);
        // This is the same zero-based data position, used to pick the badge colour.
        int position = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();
        ShapeTextView tv = baseViewHolder.getView(IdRes.tv_number);
        // Positions 0, 1 and 2 get distinct fills. Position 3 and beyond use the shared colour, so
        // a recycled badge always gets repainted.
        switch (position) {
            case 0:
                tv.setFillColor(ContextCompat.getColor(getContext(), ColorResources.hot_search_num_1), false);
                break;
            case 1:
                tv.setFillColor(ContextCompat.getColor(getContext(), ColorResources.hot_search_num_2), false);
                break;
            case 2:
                tv.setFillColor(ContextCompat.getColor(getContext(), ColorResources.hot_search_num_3), false);
                break;
            default:
                tv.setFillColor(ContextCompat.getColor(getContext(), ColorResources.hot_search_num), false);

        }
    }
}
