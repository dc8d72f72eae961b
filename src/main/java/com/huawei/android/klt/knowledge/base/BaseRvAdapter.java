/*
 * A generic RecyclerView adapter that holds a list of items and wires optional click and
 * long-click listeners on every bound row. It then hands binding to the subclass through
 * onBindItem. The context is taken from the RecyclerView when the adapter is attached.
 */
package com.huawei.android.klt.knowledge.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T, H extends BaseRvViewHolder> extends RecyclerView.Adapter<H> {
    /**
     * Null until the adapter is attached to a RecyclerView, because neither constructor sets it.
     */
    public Context context;

    // 数据集合
    public List<T> items;

    // item点击事件
    public OnItemClickListener itemClickListener;

    // item长按事件
    public OnItemLongClickListener itemLongClickListener;

    /**
     * Starts with an empty list, so addItems and clearItems work right away.
     */
    public BaseRvAdapter() {
        items = new ArrayList<>();
    }

    /**
     * The given list is stored as is and not copied, so later changes made by the caller show up
     * in the adapter. A null list gives a count of 0, but addItems and clearItems would then
     * throw.
     */
    public BaseRvAdapter(Context context, List<T> items) {
        this.items = items;
    }

    /**
     * 添加数据
     *
     * @param items 数据集合
     */
    public void addItems(List<T> items) {
        // The start index is taken before adding. For example, with 10 items plus 5 new ones,
        // positions 10 to 14 are reported as inserted.
        int start = this.items.size();
        this.items.addAll(items);
        // items here is the parameter, so the count is that of the new items only.
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * 清除数据
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取当前集合数据
     *
     * @return items 当前集合数据
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // item点击事件
        if (itemClickListener != null) {
            // The position is captured at bind time, and a listener is wired only if it was set
            // before this bind.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
        }
        // item长按事件
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                itemLongClickListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        // 绑定数据
        onBindItem(holder, position);
    }

    public abstract void onBindItem(H holder, int position);

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * item长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }
}
