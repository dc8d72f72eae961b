/*
 * Binds a single-choice list of groups to selectable item views. The choice lives in one field:
 * each bind derives a row's checked state from it, and toggleGroup changes it, tells the listener
 * whether anything is picked, and rebinds all rows so at most one stays checked.
 */
package school.manage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import host.route.adapter.BaseRecyclerAdapter2;
import app.common.mobile.host.school.ui.group.GroupSelectListener;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.view.custom.SelectGroupItemView;

import java.util.List;

public class GroupSelectAdapter extends BaseRecyclerAdapter2<GroupBean, GroupSelectAdapter.GroupViewHolder> {
    public GroupSelectListener groupListener;
    /**
     * The picked group, or null for none. It is compared through GroupBean.isEqualGroup.
     */
    public GroupBean selectedGroup;

    public static class GroupViewHolder extends BaseRecyclerAdapter2.BaseViewHolder2 {
        public SelectGroupItemView groupView;

        public GroupViewHolder(@NonNull SelectGroupItemView groupView) {
            super(groupView);
            this.groupView = groupView;
        }
    }

    public GroupSelectAdapter(Context context, List<GroupBean> datas) {
        super(context, datas);
    }

    /**
     * Tapping the picked group again clears the choice, and tapping another replaces it. Example:
     * with A picked, tapping A leaves null and reports false; tapping B then picks B and reports
     * true.
     */
    public final void toggleGroup(GroupViewHolder holder, GroupBean group) {
        if (GroupBean.isEqualGroup(this.selectedGroup, group)) {
            this.selectedGroup = null;
            holder.groupView.setChecked(false);
        } else {
            this.selectedGroup = group;
            holder.groupView.setChecked(true);
        }
        GroupSelectListener groupSelectListener = this.groupListener;
        if (groupSelectListener != null) {
            groupSelectListener.onSelected(this.selectedGroup != null);
        }
        // The tapped row is already updated, but the previously picked row stays checked until
        // this rebind recomputes it.
        notifyDataSetChanged();
    }

    public GroupBean getSelectedGroup() {
        return this.selectedGroup;
    }

    @Override // com.klt.host.app.base.BaseRecyclerAdapter2
    public void onBindItem(@NonNull final GroupViewHolder holder, int position) {
        final GroupBean group = this.dataList.get(position);
        holder.groupView.setChecked(GroupBean.isEqualGroup(this.selectedGroup, group));
        // The checkbox toggles for any group, including groups with children.
        holder.groupView.getCheckBox().setOnClickListener(view -> toggleGroup(holder, group));
        holder.groupView.setTitle(group.getName());
        holder.groupView.setMoreVisible(group.hasChildren());
        holder.groupView.setDividerVisible(true);
        holder.groupView.setMoreEnable(group.hasChildren() && group.ruleType == 1);
        holder.groupView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // A row click on a leaf group toggles it. A group with children and ruleType 1
                // goes to onMoreClicked. Any other group with children ignores the row click.
                if (!group.hasChildren()) {
                    GroupSelectAdapter.this.toggleGroup(holder, group);
                } else if (group.hasChildren() && group.ruleType == 1 && GroupSelectAdapter.this.groupListener != null) {
                    GroupSelectAdapter.this.groupListener.onMoreClicked(group);
                }
            }
        });
    }

    @Override // com.klt.host.app.base.BaseRecyclerAdapter2
    @NonNull
    public GroupViewHolder onCreateHolder(ViewGroup parent) {
        SelectGroupItemView groupView = new SelectGroupItemView(this.context);
        return new GroupViewHolder(groupView);
    }

    public void setGroupListener(GroupSelectListener groupListener) {
        this.groupListener = groupListener;
    }

    /**
     * Only sets the field and does not rebind the rows.
     */
    public void setSelectedGroup(GroupBean selectedGroup) {
        this.selectedGroup = selectedGroup;
    }
}
