/*
 * Lists child groups, each with a single-choice checkbox and a drill-down arrow. selectedGroup
 * holds at most one group, matched by reference: ticking a row replaces it, ticking the same row
 * again clears it, and each change notifies the GroupSelectListener and rebinds every row. While
 * any group is ticked, every row is disabled for drill-down, so onGroupClick only fires for rows
 * with children when nothing is selected.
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
import app.common.mobile.host.school.ui.group.GroupSelectListener;

import com.huawei.android.klt.base.BaseRecyclerAdapter;
import com.huawei.android.klt.core.login.bean.GroupBean;

import java.util.List;

public class GroupListAdapter extends BaseRecyclerAdapter<GroupBean, GroupListAdapter.GroupViewHolder> {
    /**
     * Compared with ==, so an equal but distinct GroupBean instance, such as one from a reloaded
     * list, is not shown as selected.
     */
    public GroupBean selectedGroup;
    public GroupSelectListener listener;

    public GroupListAdapter(Context context, List<GroupBean> groupChildren) {
        super(context, groupChildren);
    }

    public GroupBean getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        GroupBean item = items.get(position);
        if (selectedGroup == item) {
            holder.checkBox.setImageResource(R.drawable.common_checkbox_small_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.common_checkbox_small_normal);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads selectedGroup at click time, not at bind time, so the toggle stays correct
                // even if another row changed the selection after this row was bound.
                if (selectedGroup == item) {
                    selectedGroup = null;
                    holder.checkBox.setImageResource(R.drawable.common_checkbox_small_normal);
                } else {
                    selectedGroup = item;
                    holder.checkBox.setImageResource(R.drawable.common_checkbox_small_checked);
                }
                if (listener != null) {
                    // Reports only whether anything is selected, not which group; getSelectedGroup
                    // gives the group itself.
                    listener.onSelectionChanged(selectedGroup != null);
                }
                // A full rebind is needed because a selection change also alters other rows: their
                // checkbox image, arrow and enabled state.
                notifyDataSetChanged();
            }
        });
        holder.nameView.setText(item.getName());
        // Drill-down is allowed only when the group has children and nothing is ticked; a disabled
        // itemView does not deliver the click listener set below.
        if (item.hasChildren() && selectedGroup == null) {
            holder.arrowView.setImageResource(R.drawable.common_arrow_right_dark);
            holder.itemView.setEnabled(true);
        } else {
            holder.arrowView.setImageResource(R.drawable.common_arrow_right_dark_disable);
            holder.itemView.setEnabled(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(item);
                }
            }
        });
    }

    @Override
    @NonNull
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_group_item_view, parent, false);
        return new GroupViewHolder(itemView);
    }

    public void setListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public TextView nameView;
        public ImageView arrowView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_box);
            nameView = itemView.findViewById(R.id.tv_name);
            arrowView = itemView.findViewById(R.id.iv_more);
        }
    }
}
