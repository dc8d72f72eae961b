/*
 * Lists the visitors of a space in a RecyclerView, one record per row. The adapter owns a copy of
 * the records: addData appends a page with a range-insert notice, and clear empties the list.
 * setVisitorMode rebinds every row. onBindViewHolder picks the display name and the user to open
 * from fallback fields on each record.
 */
package com.huawei.android.klt.me.space.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.R;
import com.huawei.android.klt.me.bean.VisitorListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Who visited a space: avatar, name and visit time. A tap opens the visitor's own space. In
 * visitor mode (someone else's space) the visit times are not shown.
 */
public class MeSpaceVisitorAdapter extends RecyclerView.Adapter<MeSpaceVisitorAdapter.ItemHolder> {
    public final Context context;
    public final List<VisitorListBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * Read in onBindViewHolder; changing it through setVisitorMode rebinds every row.
     */
    public boolean visitorMode;

    public MeSpaceVisitorAdapter(Context context, List<VisitorListBean.DataBean.RecordsBean> records) {
        this.context = context;
        if (records != null) {
            this.records.addAll(records);
        }
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
        // Uses a full refresh because the time line of every visible row must change.
        notifyDataSetChanged();
    }

    public void clear() {
        records.clear();
        notifyDataSetChanged();
    }

    public void addData(List<VisitorListBean.DataBean.RecordsBean> newRecords) {
        // Null or empty input returns early, so no insert notice for zero items is sent.
        if (newRecords == null || newRecords.isEmpty()) {
            return;
        }
        int start = records.size();
        records.addAll(newRecords);
        // For example, with 10 rows and 5 new ones, rows 10 to 14 are reported as inserted and the
        // earlier rows are not rebound.
        notifyItemRangeInserted(start, newRecords.size());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.me_item_space_visitor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        VisitorListBean.DataBean.RecordsBean record = records.get(position);
        // Shows nickName, else realName, else mobile; when all are empty the name is blank.
        String name = !TextUtils.isEmpty(record.nickName) ? record.nickName
                : (!TextUtils.isEmpty(record.realName) ? record.realName : record.mobile);
        holder.name.setText(name == null ? "" : name);
        holder.time.setVisibility(visitorMode ? View.GONE : View.VISIBLE);
        // The text is set even when the line is hidden, so a row reused after a mode switch
        // already shows the right time.
        holder.time.setText(record.visitTime == null ? "" : record.visitTime);
        Glide.with(holder.avatar).load(record.avatarUrl).circleCrop().into(holder.avatar);
        holder.itemView.setOnClickListener(v -> {
            // Opens the space of visitorId, falling back to userId; a record with neither ignores
            // the tap.
            String id = !TextUtils.isEmpty(record.visitorId) ? record.visitorId : record.userId;
            if (TextUtils.isEmpty(id)) {
                return;
            }
            Intent intent = new Intent();
            // The target activity is named by a string, so renaming or moving that class breaks
            // this tap without a compile error.
            intent.setClassName(context, "com.huawei.android.klt.me.space.activity.MeSpaceActivity");
            intent.putExtra("user_id", id);
            context.startActivity(intent);
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView time;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.visitor_avatar);
            name = itemView.findViewById(R.id.visitor_name);
            time = itemView.findViewById(R.id.visitor_time);
        }
    }
}
