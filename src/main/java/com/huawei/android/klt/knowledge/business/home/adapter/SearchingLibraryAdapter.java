/*
 * Lists library search results, lets the user pick at most one row by tapping, and highlights the
 * search keyword inside each name. Selection is stored as a position index, with -1 meaning none.
 * Each tap redraws only the affected rows and reports to AdapterStateListener whether a selection
 * now exists. getSelectedItem turns the index back into an entry. setSearchResult and clear both
 * drop the selection before replacing the data.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.vendor.mobile.app.knowledge.feature.library.listener.AdapterStateListener;

import com.huawei.android.klt.knowledge.commondata.bean.LibraryInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.SearchingLibInfoDto;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 知识库搜索结果适配器
 */
public class SearchingLibraryAdapter extends RecyclerView.Adapter<SearchingLibraryAdapter.ViewHolder> {
    public List<LibraryInfoDto> libraries = new ArrayList<>();
    /**
     * Range-checked in getSelectedItem, so a stale index gives null instead of an exception.
     */
    public int selectedPosition = -1;

    public AdapterStateListener selectionListener;

    /**
     * 关键字
     */
    public String searchStr;

    public LibraryInfoDto getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < libraries.size()) {
            return libraries.get(selectedPosition);
        }
        return null;
    }

    public void clear() {
        // The selection index is reset together with the results.
        selectedPosition = -1;
        searchStr = "";
        libraries.clear();
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.knowledge_searching_library_item_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The checkbox and icon share one selected flag, so they always change together.
        boolean selected = selectedPosition == position;
        holder.checkBox.setSelected(selected);
        holder.iconView.setSelected(selected);

        holder.itemView.setOnClickListener(v -> {
            // Tapping the selected row clears it. Otherwise the old row is redrawn as well; for
            // example, with row 2 selected, tapping row 5 redraws rows 2 and 5.
            if (selectedPosition == position) {
                //点击选中的项，取消选择
                selectedPosition = -1;
            } else {
                int prePosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(prePosition);
            }
            notifyItemChanged(position);
            if (selectionListener != null) {
                // Passes true while any row is selected and false after a deselecting tap.
                selectionListener.onSelectionChanged(selectedPosition != -1);
            }
        });
        holder.bind(libraries.get(position), searchStr);
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }

    public void setSelectionListener(AdapterStateListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox, iconView;
        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(IdRes.iv_checkbox);
            titleView = itemView.findViewById(IdRes.tv_title);
            iconView = itemView.findViewById(IdRes.iv_icon_document);
        }

        public void bind(LibraryInfoDto libraryInfoDto, String searchStr) {
            // Names are shown as plain text when there is no keyword. Highlighting is applied only
            // when both the name and the keyword are non-empty.
            String name = libraryInfoDto.libName;
            // An empty name clears the title and returns.
            if (TextUtils.isEmpty(name)) { titleView.setText(""); return; }
            if (TextUtils.isEmpty(searchStr)) {
                titleView.setText(name);
                return;
            }
            // The keyword and the name are both escaped, so they are compared in the same escaped
            // form. For example, "a&b" becomes "a&amp;b" in both, and only escaped text plus the
            // added font tag reaches Html.fromHtml.
            String safeStr = TextUtils.htmlEncode(searchStr);
            String colorStr = "<font color=\"#0d94ff\">" + safeStr + "</font>";
            // 关键字按原文匹配，不作为正则表达式
            colorStr = TextUtils.htmlEncode(name).replace(safeStr, colorStr);
            titleView.setText(Html.fromHtml(colorStr));
        }
    }

    /**
     * 设置搜索结果及关键字
     */
    public void setSearchResult(SearchingLibInfoDto dto) {
        // The keyword is updated only when the result has a list. A null dto or null list empties
        // the rows but keeps the previous keyword.
        selectedPosition = -1;
        libraries.clear();
        if (dto != null && dto.list != null) {
            libraries.addAll(dto.list);
            searchStr = dto.searchStr;
        }
        notifyDataSetChanged();
    }
}
