/*
 * Generic RecyclerView adapter that keeps its own list of items. The list can be replaced whole or
 * appended to, and each change redraws every row.
 */
package com.huawei.android.klt.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} basic Adapter for recycle list data append
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items;
    public Context context;

    /**
     * The items are copied into a new list, so later changes to the caller's list are not seen; a
     * null list gives an empty adapter.
     */
    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = new ArrayList<T>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<T> getData() {
        return items;
    }

    /**
     * A null argument keeps the current items but still triggers a full redraw.
     */
    public void replaceData(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
