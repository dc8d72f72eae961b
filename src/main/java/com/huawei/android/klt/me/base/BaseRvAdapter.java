/*
 * Base RecyclerView adapter that holds a list of items and reports its size as the item count. On
 * each bind it first attaches the click listener, if one is set, and then passes the item at that
 * position to the subclass's onBindItem.
 */
package com.huawei.android.klt.me.base;

import com.huawei.android.klt.knowledge.base.BaseRvViewHolder;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRvAdapter<T, H extends BaseRvViewHolder> extends RecyclerView.Adapter<H> {
    /**
     * This must be assigned before rows are bound. Rows bound while it is null get no click
     * handler from this class.
     */
    public OnItemClickListener onItemClickListener;
    public List<T> items;

    public BaseRvAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(H h, int position) {
        if (this.onItemClickListener != null) {
            // The lambda captures the position passed to this bind. A click reports the view and
            // that captured index.
            h.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
        }
        onBindItem(h, items.get(position), position);
    }

    public abstract void onBindItem(H h, T item, int position);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }
}
