/*
 * Shows recommended positions as cards, each with a name, degree and ability counts, and a
 * description that is shown only when present. Tapping a card calls OpenHelper.openPositionProfile
 * with the record's positionId. Records are copied into the adapter's own list by the constructor
 * and by updateData.
 */
package com.huawei.android.klt.center.ability.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.center.ability.route.OpenHelper;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.RecommendPositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of recommended positions, shown while the learner has chosen none. A card opens the
 * position's profile page.
 */
public class RecommendPositionCardAdapter extends RecyclerView.Adapter<RecommendPositionCardAdapter.CardHolder> {
    private final Context context;
    private final List<RecommendPositionBean.RecordsBean> records = new ArrayList<>();

    public RecommendPositionCardAdapter(Context context, List<RecommendPositionBean.RecordsBean> records) {
        this.context = context;
        // Reuses updateData; no notify is needed because no list observes the adapter yet.
        updateData(records);
    }

    /**
     * Replaces the cards; the caller redraws with notifyDataSetChanged.
     */
    public void updateData(List<RecommendPositionBean.RecordsBean> records) {
        // A null list leaves no cards.
        this.records.clear();
        if (records != null) {
            this.records.addAll(records);
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.center_item_recommend_position_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        final RecommendPositionBean.RecordsBean record = records.get(position);
        holder.nameText.setText(record.positionName);
        holder.countText.setText(context.getString(R.string.center_recommend_position_counts,
            record.degreeCount, record.abilityCount));
        // Hidden for a null or empty description; setText still runs so a recycled card clears old
        // text.
        holder.descriptionText.setVisibility(TextUtils.isEmpty(record.description) ? View.GONE : View.VISIBLE);
        holder.descriptionText.setText(record.description);
        // Captures the record bound now; a rebind sets a new listener.
        holder.itemView.setOnClickListener(v -> OpenHelper.openPositionProfile(context, record.positionId));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView countText;
        public final TextView descriptionText;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_position_name);
            countText = itemView.findViewById(R.id.tv_position_counts);
            descriptionText = itemView.findViewById(R.id.tv_position_description);
        }
    }
}
