/*
 * Provides a generic RecyclerView adapter that inflates one layout for every row from getLayoutId
 * and passes each non-null item to the subclass through bindItem. Callers replace the data with
 * submitList or append to it with addItems, and each of these sends its own change notification.
 * getItem guards every lookup by position. Every position reports the single viewType field, and
 * that field alone decides whether two adapters are equal.
 */
package com.huawei.android.klt.center.studymap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 公共Adapter 基类
 */
public abstract class CenterBaseAdapter<T> extends RecyclerView.Adapter<CenterBaseAdapter.ViewHolder> {
    public boolean isLimited = true;
    public int viewType;
    public List<T> items = Collections.synchronizedList(new ArrayList<>());

    public abstract int getLayoutId();

    public abstract void bindItem(Context context, @NonNull ViewHolder holder, T item, int position, int viewType);

    /**
     * Replaces the whole list and redraws every row. A null or empty argument leaves the adapter
     * empty instead of keeping the old rows.
     */
    public void submitList(@Nullable List<T> list) {
        if (null == items) {
            return;
        }
        items.clear();
        if (null != list && !list.isEmpty()) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the new items and announces only the new range, which starts at the old size. For
     * example, 3 rows plus 2 new items gives an insert at position 3 with count 2. Null or empty
     * input changes nothing and sends no notification.
     */
    public void addItems(@Nullable List<T> list) {
        if (null == items) {
            return;
        }
        if (null != list && !list.isEmpty()) {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public int listSize() {
        return null == items ? 0 : items.size();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality ignores items and isLimited. Two adapters of the same class match when their
        // viewType values are equal, which agrees with hashCode below.
        CenterBaseAdapter<?> that = (CenterBaseAdapter<?>) o;
        return viewType == that.viewType;
    }

    public boolean isLimited() {
        return isLimited;
    }

    /**
     * Returns null for any position outside 0..size-1, so every position of an empty list gives
     * null.
     */
    public T getItem(int position) {
        int maxIndex;
        return 0 != items.size() && position <= (maxIndex = items.size() - 1) && position >= 0 ? items.get(position)
            : null;
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        return !isLimited() ? count : Math.min(count, this.listSize());
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips binding when the position is out of range or the stored element is null, so this
        // call reaches bindItem only with a non-null item.
        if (getItem(position) == null) {
            return;
        }
        bindItem(holder.root.getContext(), holder, getItem(position), position, getItemViewType(position));
    }

    @Override
    public int hashCode() {
        return Objects.hash(viewType);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
        }

        public final <F extends View> F getView(int id) {
            return root.findViewById(id);
        }
    }
}
