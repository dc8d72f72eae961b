/*
 * Shows the degrees of one position, each row with a join or cancel study action. Taps on that
 * action, not on the whole row, go to OnItemClickListener together with the tapped view. Rows are
 * seeded by the constructor, emptied by clearData and extended page by page by addData.
 * updateJoinState changes one row's isJoin in place and redraws only that row. positionName fills
 * every row's info line, and cardPosition is only kept for getCardPosition.
 */
package com.huawei.android.klt.center.ability.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.DegreeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The degrees of one position. Each row shows the degree and a join or cancel action, chosen by
 * the row's isJoin (1 joined); tapping the action hands the row to the click listener.
 */
public class DegreeListAdapter extends RecyclerView.Adapter<DegreeListAdapter.DegreeHolder> {
    public interface OnItemClickListener {
        void onItemClick(DegreeListBean.DataBean.RecordsBean record, int position, View view);
    }

    private final Context context;
    private final List<DegreeListBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * A null name prints as an empty string in the info line.
     */
    private final String positionName;
    private final int cardPosition;
    private OnItemClickListener listener;

    public DegreeListAdapter(Context context, List<DegreeListBean.DataBean.RecordsBean> records,
        String positionName, int cardPosition) {
        this.context = context;
        // A null list starts the adapter empty. addAll copies references, so the beans are the
        // caller's objects.
        if (records != null) {
            this.records.addAll(records);
        }
        this.positionName = positionName;
        this.cardPosition = cardPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getCardPosition() {
        return cardPosition;
    }

    public void clearData() {
        records.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. Example: 20 rows plus 10 inserts positions 20 to 29.
     */
    public void addData(List<DegreeListBean.DataBean.RecordsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = records.size();
        records.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Sets the row's joined state (1 joined, 0 not) and redraws that row.
     */
    public void updateJoinState(int position, int isJoin) {
        // Out-of-range positions are ignored, so a stale index after clearData does nothing.
        if (position < 0 || position >= records.size()) {
            return;
        }
        // Writes the shared bean, so anyone holding the same record also sees the new value.
        records.get(position).isJoin = isJoin;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public DegreeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DegreeHolder(LayoutInflater.from(context).inflate(R.layout.center_item_degree_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DegreeHolder holder, int position) {
        final DegreeListBean.DataBean.RecordsBean record = records.get(position);
        holder.nameText.setText(record.name);
        holder.infoText.setText(context.getString(R.string.center_degree_item_info,
            positionName == null ? "" : positionName, record.level, record.abilityCount));
        // Only 1 counts as joined; any other value shows the join action.
        boolean joined = record.isJoin == 1;
        holder.actionText.setText(joined ? R.string.center_cancel_study : R.string.center_join_study);
        holder.actionText.setTextColor(joined ? Color.parseColor("#999999") : Color.parseColor("#0D94FF"));
        holder.actionText.setOnClickListener(v -> {
            // Uses the position at tap time, so a row moved by addData or clearData reports its
            // current index.
            int current = holder.getAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onItemClick(records.get(current), current, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class DegreeHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView infoText;
        public final TextView actionText;

        public DegreeHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_degree_name);
            infoText = itemView.findViewById(R.id.tv_degree_info);
            actionText = itemView.findViewById(R.id.tv_degree_action);
        }
    }
}
