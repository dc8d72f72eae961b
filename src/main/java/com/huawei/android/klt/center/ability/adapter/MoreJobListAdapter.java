/*
 * Lists positions from the job search, each with a name, a degree count worded by isJoin, and an
 * optional description. Tapping a row starts the degree-list activity by class name, passing
 * positionId, positionName and the row's adapter position as card_position. Rows come from the
 * constructor and are then cleared or extended page by page.
 */
package com.huawei.android.klt.center.ability.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.PositionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions found by the job search. A row opens the position's degree list.
 */
public class MoreJobListAdapter extends RecyclerView.Adapter<MoreJobListAdapter.JobHolder> {
    /**
     * Named as a string, so setClassName resolves it in the context's package when the intent
     * starts, not at compile time.
     */
    private static final String DEGREE_LIST_ACTIVITY =
        "com.huawei.android.klt.center.ability.activity.AbilityJobDegreeListActivity";

    private final Context context;
    private final List<PositionListBean.DataBean.RecordsBean> records = new ArrayList<>();

    public MoreJobListAdapter(Context context, List<PositionListBean.DataBean.RecordsBean> records) {
        this.context = context;
        if (records != null) {
            this.records.addAll(records);
        }
    }

    public void clearData() {
        records.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored; new rows are inserted after the current last row.
     */
    public void addData(List<PositionListBean.DataBean.RecordsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = records.size();
        records.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public JobHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JobHolder(LayoutInflater.from(context).inflate(R.layout.center_item_recommend_position_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull JobHolder holder, int position) {
        final PositionListBean.DataBean.RecordsBean record = records.get(position);
        holder.nameText.setText(record.name);
        // isJoin 1 picks the joined wording; both strings get degreeCount.
        holder.countText.setText(context.getString(record.isJoin == 1
            ? R.string.center_job_degree_count_joined : R.string.center_job_degree_count, record.degreeCount));
        // Hidden for a null or empty description; the text is set in both cases so a recycled row
        // loses old text.
        holder.descriptionText.setVisibility(TextUtils.isEmpty(record.description) ? View.GONE : View.VISIBLE);
        holder.descriptionText.setText(record.description);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(context, DEGREE_LIST_ACTIVITY);
            intent.putExtra("positionId", record.id);
            intent.putExtra("positionName", record.name);
            // Taken at tap time; if the row is mid-layout this is NO_POSITION (-1), and that value
            // is sent.
            intent.putExtra("card_position", holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class JobHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView countText;
        public final TextView descriptionText;

        public JobHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_position_name);
            countText = itemView.findViewById(R.id.tv_position_counts);
            descriptionText = itemView.findViewById(R.id.tv_position_description);
        }
    }
}
