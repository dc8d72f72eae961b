/*
 * Base RecyclerView adapter for home page sections. It holds items in a synchronized list, one
 * view type for every position, a tag and an optional event listener. Subclasses supply
 * getLayoutId and bindItem: onCreateViewHolder inflates that layout, and onBindViewHolder fetches
 * the item with a bounds check and passes it with the holder's context and the view type to
 * bindItem. addItem, addItems, updateItem, removeItem and submitList change the list and then send
 * the matching notify call. equals and hashCode compare only the class and viewType.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <h1>列表基类</h1>
 */
public abstract class HomeBaseAdapter<T> extends RecyclerView.Adapter<HomeBaseAdapter.ViewHolder> {

    /**
     * Stored here for subclasses; this class never calls it.
     */
    public OnItemEventListener listener;

    /**
     * Each single list call is synchronized, but check-then-act sequences such as contains
     * followed by indexOf are not atomic.
     */
    public List<T> items = Collections.synchronizedList(new ArrayList<>());

    public int viewType;

    public String tag;

    /**
     * When true, getItemCount caps the size by getRawCount, which subclasses may override.
     */
    public boolean limitEnabled = true;

    public void addItem(@Nullable T item) {
        if (item != null) {
            items.add(item);
            // After the add, the new item sits at size-1. For example, 3 items become 4 and
            // position 3 is reported as inserted.
            notifyItemRangeInserted(items.size() - 1, 1);
        }
    }

    public void addItems(@Nullable List<T> list) {
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
            // The start is computed after addAll. For example, 3 items plus 2 gives size 5, so
            // positions 3 and 4 are reported.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public int dpToPx(Context context, float dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeBaseAdapter<?> that = (HomeBaseAdapter<?>) obj;
        // Two adapters of the same class with the same viewType are equal whatever their items or
        // tag, which matches hashCode.
        return viewType == that.viewType;
    }

    public String getTag() {
        return tag;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns null for an empty list or any position outside 0 to size-1, rather than throwing.
     */
    public T getItem(int position) {
        int count = items.size();
        if (count == 0) {
            return null;
        }
        if (position > count - 1 || position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        int rawCount = items == null ? 0 : items.size();
        if (!isLimitEnabled()) {
            return rawCount;
        }
        // Here getRawCount equals the list size, so the cap only changes the result when a
        // subclass overrides getRawCount.
        return Math.min(rawCount, getRawCount());
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(viewType);
    }

    public int getRawCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public void updateItem(T item) {
        if (items == null) {
            return;
        }
        // contains and indexOf use equals, so the passed item replaces the first equal element and
        // only that position is notified.
        if (items.contains(item)) {
            int position = items.indexOf(item);
            items.set(position, item);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null item, from an empty list or an out-of-range position, is skipped without binding.
        if (getItem(position) == null) {
            return;
        }
        bindItem(holder.rootView.getContext(), holder, getItem(position), position, getItemViewType(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached, as RecyclerView
        // attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(getLayoutId(), parent, false));
    }

    /**
     * item布局
     */
    public abstract int getLayoutId();

    public abstract void bindItem(Context context, @NonNull ViewHolder holder, T item, int position, int viewType);

    public void removeItem(T item) {
        if (items == null) {
            return;
        }
        if (items.contains(item)) {
            // The index is taken before removal, because the position cannot be found once the
            // item is gone; remove drops the first equal element, at that same index.
            int position = items.indexOf(item);
            this.items.remove(item);
            if (position >= 0) {
                notifyItemRemoved(position);
            }
        }
    }

    public void setListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first, so null or an empty list leaves the adapter empty; the whole list is then
     * redrawn.
     */
    public void submitList(@Nullable List<T> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public interface OnItemEventListener {
        void onItemEvent(View view, int position, String eventType, Map<String, Object> eventInfo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Hiding uses GONE, so a hidden view takes no space; a missing id is ignored.
         */
        public final void setVisible(int id, boolean visible) {
            View view = getView(id);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public final void setText(int id, String text) {
            View view = getView(id);
            // Only a TextView takes the text; any other or missing view is silently ignored.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        public final void setOnClick(int id, View.OnClickListener listener) {
            View view = getView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

        public final void setTextColor(int id, int color) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }

        /**
         * The cast to F is unchecked, so asking for the wrong view type fails with
         * ClassCastException at the caller's assignment.
         */
        public final <F extends View> F getView(int id) {
            return rootView.findViewById(id);
        }
    }
}
