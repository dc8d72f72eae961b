/*
 * A RecyclerView adapter over a caller-supplied list, which it uses directly rather than copying.
 * onBindViewHolder attaches the optional click and long-click listeners and then hands each item
 * to the subclass's bindItem. addItems and clear change the list and send the matching change
 * notification, so the view stays in step with it.
 */
package com.huawei.android.klt.video.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class VBaseRvAdapter<T, VH extends VBaseRvViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> items;
    public Context context;

    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public VBaseRvAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<T> datas) {
        // items must be non-null and mutable. For example, with 3 items, adding 2 inserts them at
        // positions 3 and 4 and notifies the range (3, 2).
        int curPos = items.size();
        items.addAll(datas);
        notifyItemRangeInserted(curPos, datas.size());
    }

    public void clear() {
        // A null or already empty list sends no notification.
        if (items != null && items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (clickListener != null) {
            // The listener gets the position as it was at bind time, captured in the lambda.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));
        }

        // longClickListener has no setter here and is set through the public field.
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                longClickListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so a click does not also fire.
                return true;
            });
        }
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(VH holder, T item, int pos);

    public interface OnItemClickListener {

        void onItemClick(View v, int pos);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View v, int pos);
    }

}
