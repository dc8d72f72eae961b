/*
 * Lists groups for template selection and tracks at most one selected group in selectedGroup. A
 * tap either toggles the selection or, for a group with children, asks the listener to open that
 * group. The listener is also told whether any group is selected after each toggle. submitList
 * replaces the contents and rebinds every row.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.home.index.widget.HomeSelectGroupItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 选择模板 学院列表
 */
public class HomeSelectGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each single call on the list is synchronized, and onBindViewHolder reads it by position.
     */
    public List<GroupBean> groups = Collections.synchronizedList(new ArrayList<>());
    /**
     * Null means nothing is selected. It is compared by reference, so only the exact instance from
     * the list counts as selected.
     */
    public GroupBean selectedGroup;
    public HomeSelectGroupAdapter.OnGroupSelectListener listener;

    public List<GroupBean> getGroups() {
        return groups;
    }

    public GroupBean getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public int getItemCount() {
        return getGroups().size();
    }

    public void setListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Tapping the selected group clears the selection, and tapping any other group replaces it.
     * The tapped view is checked at once and the listener is then told whether a selection exists.
     * The full rebind afterwards unchecks the previous row and recomputes setMoreEnable for every
     * row.
     */
    public final void toggleSelection(HomeSelectGroupItemView groupItemView, GroupBean item) {
        if (selectedGroup == item) {
            selectedGroup = null;
            groupItemView.setChecked(false);
        } else {
            selectedGroup = item;
            groupItemView.setChecked(true);
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedGroup != null);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder viewHolder, int position) {
        GroupBean item = getGroups().get(position);
        HomeSelectGroupItemView groupItemView = (HomeSelectGroupItemView) viewHolder.itemView;
        // Check state is recomputed on each bind because views are recycled.
        groupItemView.setChecked(selectedGroup == item);
        groupItemView.getCheckBox().setOnClickListener(v -> {
            toggleSelection(groupItemView, item);
        });
        groupItemView.setTitle(item.getName());
        groupItemView.setMoreVisible(item.hasChildren());
        groupItemView.setDividerVisible(true);
        // For example, once any group is selected, every row's more control is disabled after the
        // rebind, even for groups with ruleType 1.
        groupItemView.setMoreEnable(item.hasChildren() && selectedGroup == null && item.ruleType == 1);
        groupItemView.setOnClickListener(v -> {
            // A leaf row toggles the selection. A row with children opens only under the same
            // three conditions as setMoreEnable and otherwise does nothing. The checkbox above
            // always toggles, even for groups with children.
            if (!item.hasChildren()) {
                toggleSelection(groupItemView, item);
            } else if (item.hasChildren() && selectedGroup == null && item.ruleType == 1) {
                if (listener != null) {
                    listener.onEnterGroup(item);
                }
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int viewType) {
        HomeSelectGroupItemView groupItemView = new HomeSelectGroupItemView(viewGroup.getContext());
        return new GroupViewHolder(groupItemView);
    }

    /**
     * A null or empty list leaves the adapter empty. selectedGroup is not reset, so
     * getSelectedGroup can still return a group that no longer appears in the list.
     */
    public void submitList(@Nullable List<GroupBean> list) {
        groups.clear();
        if (list != null && !list.isEmpty()) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public GroupViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    public interface OnGroupSelectListener {
        void onEnterGroup(GroupBean item);

        void onSelectionChanged(boolean isChecked);
    }
}
