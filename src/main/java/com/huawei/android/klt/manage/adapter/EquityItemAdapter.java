package com.huawei.android.klt.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.data.bean.school.EquityDetailsBean;

import app.shared.common.host.text.TextHelper;

/**
 * The plans (equity versions) side by side at the head of the comparison: each column shows the
 * plan's name and price; the chosen column is highlighted, and a tap on another reports its index.
 */
public class EquityItemAdapter extends RecyclerView.Adapter<EquityItemAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public Context context;
    public EquityDetailsBean.EquityDataDTO data;
    public int position;
    public OnItemClickListener onItemClickListener;

    public EquityItemAdapter(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(EquityDetailsBean.EquityDataDTO data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;

        public ItemHolder(@NonNull LinearLayout view, TextView nameView, TextView priceView) {
            super(view);
            this.nameView = nameView;
            this.priceView = priceView;
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, ctx.getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setPadding(pad, pad, pad, pad);
        int count = Math.max(1, getItemCount());
        column.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() / count
            : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(ctx);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        TextView price = new TextView(ctx);
        price.setGravity(Gravity.CENTER);
        price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column.addView(name);
        column.addView(price);
        return new ItemHolder(column, name, price);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int index) {
        EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO plan = data.privilegeAndPrivilegeFuncVos.get(index);
        EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO.PrivilegeDTO privilege =
            plan == null ? null : plan.privilege;
        if (privilege != null) {
            holder.nameView.setText(TextHelper.localize(privilege.privilegeNameCn, privilege.privilegeNameEn));
            holder.priceView.setText(TextUtils.isEmpty(privilege.currentPrice) ? "" : privilege.currentPrice);
        } else {
            holder.nameView.setText("");
            holder.priceView.setText("");
        }
        boolean selected = index == position;
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#0D94FF") : Color.TRANSPARENT);
        holder.nameView.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        holder.priceView.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            position = current;
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null || data.privilegeAndPrivilegeFuncVos == null ? 0 : data.privilegeAndPrivilegeFuncVos.size();
    }
}
