/*
 * Shows a filter popup list whose rows each hold a nested RecyclerView of chips laid out in
 * wrapping lines. Data row 0 shows the strings chosen so far, kept in mSelect, and every other row
 * shows its bean's strings as candidates. Tapping a candidate appends it to mSelect and refreshes
 * row 0's adapter, and tapping a chip's delete icon removes that chip, so row 0 must be bound
 * before any candidate is tapped.
 */
package com.huawei.android.klt.home.index.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.learning.client.modules.home.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.huawei.android.klt.home.data.bean.SearchFilterBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchFilterAdapter extends BaseQuickAdapter<SearchFilterBean, BaseViewHolder> {

    /**
     * Adapter of row 0, created on its first bind and reused after that; the candidate rows' click
     * handlers write into it.
     */
    public SearchFilterSelectAdapter mBaseQuickAdapter;

    /**
     * Chosen strings in tap order; a string tapped twice is added twice.
     */
    public List<String> mSelect = new ArrayList<>();

    public SearchFilterAdapter() {
        super(LayoutIds.popup_filter_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SearchFilterBean item) {
        holder.setText(ViewIds.tv_filter_title, "已选条件:");
        RecyclerView recyclerView = holder.getView(ViewIds.recycler_filter);
        // Each bind attaches a new flex manager, so chips run left to right and wrap onto new
        // lines.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(
            getContext());
        //方向 上下左右
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //表示是否允许换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        // Subtracts the header count, so pos counts from the first data row rather than from the
        // adapter position.
        int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (pos == 0) {
            if (mBaseQuickAdapter == null) {
                mBaseQuickAdapter = new SearchFilterSelectAdapter();
            }
            mBaseQuickAdapter.addChildClickViewIds(ViewIds.iv_select_delete);
            mBaseQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == ViewIds.iv_select_delete) {
                    // position indexes mSelect, since that list is what feeds this adapter.
                    mSelect.remove(position);
                    mBaseQuickAdapter.setList(mSelect);
                }
            });
            recyclerView.setAdapter(mBaseQuickAdapter);
        } else {
            BaseQuickAdapter unSelectAdapter = new SearchFilterUnSelectAdapter();
            unSelectAdapter.setList(item.strings);
            unSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                String candidate = (String) adapter.getData().get(position);
                // The whole of mSelect is handed again to row 0's adapter after each append.
                mSelect.add(candidate);
                mBaseQuickAdapter.setList(mSelect);
            });
            recyclerView.setAdapter(unSelectAdapter);
        }
    }
}
