/*
 * Generic RecyclerView adapter base over a public list of SelfBound items: the count follows that
 * list, and binding hands each position's item and view type to onBindItem, an empty hook for
 * subclasses.
 */
package com.huawei.android.klt.widget.multiadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.generic.SelfBound;

import java.util.List;

public class TreeNodeKltAdapter<T extends SelfBound> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {
        onBindItem(viewHolder, items.get(position), getItemViewType(position), position);
    }

    public void onBindItem(@NonNull RecyclerView.ViewHolder viewHolder,
                           T childList, int type, int position) {
    }
}
