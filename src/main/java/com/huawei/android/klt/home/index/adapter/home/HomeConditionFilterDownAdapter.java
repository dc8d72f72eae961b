/*
 * Shows a drop-down list of filter options, each a code/label pair, and hands taps to a listener.
 * A row is highlighted when its code equals the code of the selected item. The adapter only reads
 * selectedItem while binding rows; changing the selection after a tap is left to the listener,
 * which can call setSelectedItem.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.shared.base.core.util.ColorUtils;
import com.huawei.android.klt.home.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 筛选条件下拉列表适配器
 */
public class HomeConditionFilterDownAdapter extends BaseQuickAdapter<HomeConditionFilterDownAdapter.FilterItem, BaseViewHolder> {

    /**
     * Compared by code, not by reference, so a different FilterItem instance with the same code
     * still shows as selected.
     */
    public FilterItem selectedItem;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, FilterItem filterItem);
    }

    public HomeConditionFilterDownAdapter(OnItemClickListener listener) {
        super(R.layout.home_list_item_post_filter);
        this.listener = listener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final FilterItem item) {
        TextView tv = helper.findView(R.id.tv_filter);
        ImageView ivSelected = helper.findView(R.id.iv_selected);
        // TextUtils.equals treats two null codes as equal, so if the selected item has a null
        // code, every row with a null code is highlighted.
        tv.setText(item.getLabel());
        // 选中态
        if (selectedItem != null && TextUtils.equals(FilterItem.codeOf(selectedItem), FilterItem.codeOf(item))) {
            // 选中
            tv.setTextColor(ColorUtils.parseColor("#FF0D94FF"));
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            //默认
            tv.setTextColor(ColorUtils.parseColor("#333333"));
            ivSelected.setVisibility(View.GONE);
        }
        //点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the rows ignore taps; the adapter itself never changes the
                // selection on click.
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });
    }

    public void setSelectedItem(FilterItem selectedItem) {
        // Only stores the item; rows already bound keep their highlight until convert runs for
        // them again.
        this.selectedItem = selectedItem;
    }

    public static class FilterItem {
        public final String code;
        public final String label;

        public FilterItem(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public static String codeOf(FilterItem item) {
            return item.code;
        }
    }

}
