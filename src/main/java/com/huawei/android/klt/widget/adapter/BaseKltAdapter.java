package com.huawei.android.klt.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for one item layout: each row is inflated from the layout and handed with its
 * item to the bind listener. The adapter keeps its own copy of the submitted items, so callers
 * may append to it (getData) and then refresh.
 */
public class BaseKltAdapter<T> extends RecyclerView.Adapter<BaseKltAdapter.ViewHolder> {

    public interface OnBindListener<T> {
        void onBind(BaseKltAdapter adapter, ViewHolder holder, int position, T item);
    }

    /**
     * The same callback under the name bind; it is a bind listener too.
     */
    public interface ItemBinder<T> extends OnBindListener<T> {
        void bind(BaseKltAdapter adapter, ViewHolder holder, int position, T item);

        @Override
        default void onBind(BaseKltAdapter adapter, ViewHolder holder, int position, T item) {
            bind(adapter, holder, position, item);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final int layoutId;
    private final OnBindListener<T> bindListener;
    private final List<T> items = new ArrayList<>();

    public BaseKltAdapter(int layoutId, OnBindListener<T> bindListener) {
        this.layoutId = layoutId;
        this.bindListener = bindListener;
    }

    /**
     * Replaces the items with a copy of the list (null clears them) and redraws.
     */
    public void submitList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items and redraws only the new rows.
     */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (bindListener != null) {
            bindListener.onBind(this, holder, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
