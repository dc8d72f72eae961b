/*
 * Shows a group path as a row of breadcrumb labels, one string per position, taken from the list
 * held by BaseRecyclerAdapter.
 */
package com.huawei.android.klt.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.mobile.host.R;

import com.huawei.android.klt.base.BaseRecyclerAdapter;

import java.util.List;

public class GroupCrumbAdapter extends BaseRecyclerAdapter<String, GroupCrumbAdapter.CrumbViewHolder> {
    public GroupCrumbAdapter(Context context, List<String> crumbGroupList) {
        super(context, crumbGroupList);
    }

    @Override
    public void onBindViewHolder(@NonNull CrumbViewHolder holder, int position) {
        String crumb = items.get(position);
        holder.nameView.setText(crumb);
        // The more icon separates a crumb from the next one, so only the last crumb hides it; a
        // single-item path shows no icon at all.
        if (position == items.size() - 1) {
            holder.moreView.setVisibility(View.GONE);
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public CrumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_group_crumb_view, parent, false);
        return new CrumbViewHolder(itemView);
    }

    public static class CrumbViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView moreView;

        public CrumbViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            moreView = itemView.findViewById(R.id.iv_more);
        }
    }
}
