/*
 * Base RecyclerView adapter over a list of items. onBindViewHolder checks the position, attaches
 * the optional click listener and then hands the item to onBindItem, which each subclass
 * implements.
 */
package com.huawei.android.klt.center.base;

import com.huawei.android.klt.knowledge.base.BaseRvViewHolder;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRvAdapter<T, H extends BaseRvViewHolder> extends RecyclerView.Adapter<H> {
    public List<T> items;
    public OnItemClickListener itemClickListener;

    public BaseRvAdapter(Context context, List<T> items) {
        this.items = items;

    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // Positions outside the list are ignored. items must be non-null at this point, although
        // getItemCount tolerates null.
        if (position >= items.size() || position < 0) {
            return;
        }
        // The listener is read at bind time, so rows bound before it was set get no click handler
        // until rebound. The callback reports the position captured at bind.
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(v -> {
                itemClickListener.onItemClick(v, position);
            });
        onBindItem(holder, items.get(position), position);
    }

    public abstract void onBindItem(H holder, T item, int position);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
