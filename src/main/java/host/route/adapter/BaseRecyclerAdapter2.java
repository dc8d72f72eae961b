package host.route.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * List (ListView) adapter over a data list that it keeps itself, with a view holder per row. A
 * subclass makes its rows in onCreateViewHolder(parent) or onCreateHolder(parent) and fills them in
 * onBindItem (or in onBindViewHolder itself); rows are reused through their holder. replaceData
 * and appendData change the list and refresh the rows.
 */
public abstract class BaseRecyclerAdapter2<T, VH extends BaseRecyclerAdapter2.BaseViewHolder2>
    extends BaseAdapter {

    public Context context;
    public final List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter2(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Shows list instead of the current rows.
     */
    public void replaceData(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds list after the current rows (the next page).
     */
    public void appendData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        appendData(list);
    }

    public void setItems(List<T> list) {
        replaceData(list);
    }

    public void addItems(List<T> list) {
        appendData(list);
    }

    @NonNull
    public VH onCreateViewHolder(ViewGroup parent) {
        return onCreateHolder(parent);
    }

    @NonNull
    public VH onCreateHolder(ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no rows");
    }

    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position);
    }

    /**
     * Fills the row at position; rows that bind in onBindViewHolder leave this alone.
     */
    public void onBindItem(@NonNull VH holder, int position) {
    }

    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder2) {
            holder = (VH) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    /**
     * Holds the views of one row.
     */
    public static class BaseViewHolder2 {
        public final View itemView;

        public BaseViewHolder2(@NonNull View itemView) {
            this.itemView = itemView;
        }
    }
}
