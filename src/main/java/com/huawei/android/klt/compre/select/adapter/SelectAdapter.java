/*
 * Shows a mixed list of department and person rows with check boxes, reports selections and
 * drill-down clicks over the event bus, and lets group rows collapse to a fixed count. setData
 * fills items and sets hasGroup. RecyclerView then asks getItemViewType, which picks a GroupHolder
 * for departments and a plain ItemHolder for people. onBindViewHolder uses getItemLayoutType to
 * decide per row whether the section title or the expand footer shows. The expanded flag and
 * visibleLimit are shared by all rows, so toggling the footer rebinds the whole list.
 */
package com.huawei.android.klt.compre.select.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.client.modules.base.eventbus.EventBusManager;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.client.android.base.ui.Drawables;
import app.client.android.base.ui.Layouts;
import app.common.base.modules.widget.Strings;
import app.resources.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.core.eventbus.EventBusData;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：选择列表的adapter
 */
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ItemHolder> {
    /**
     * 未展开时的最多显示条数
     */
    public int visibleLimit = 3;

    /**
     * Holds the same bean objects passed to setData, so flipping selected on a row changes the
     * caller's beans too.
     */
    public List<SchoolDeptBean> items = new ArrayList<>();

    public Context context;
    /**
     * One flag for the whole list: while false, group rows at index visibleLimit and above are
     * hidden and the footer sits on index visibleLimit - 1.
     */
    public boolean expanded = false;

    /**
     * Sent as upperDept with each drill-down event; selection events carry none.
     */
    public String upperDeptId;

    /**
     * Set once any record passed to setData is a group; only then do person rows of layout type 4
     * show the no-department title.
     */
    public boolean hasGroup = false;

    public SelectAdapter(Context context, List<SchoolDeptBean> list, String upperDept) {
        this.upperDeptId = upperDept;
        this.context = context;
        setData(list);
    }

    /**
     * 0:分组条目，1:顶层分组条目,2:带some item文本尾部条目,3:个人item条目
     */
    public final int getItemLayoutType(int position) {
        // The first row starts a section: type 1 for a group, 4 for a person. For example, with
        // items [group, group, group, person], visibleLimit 3 and not expanded, positions 0 to 3
        // come out as 1, 0, 2 and 4.
        if (position == 0 && getItemCount() > 1) {
            return items.get(position).isGroup() ? 1 : 4;
        }

        // A single row has no neighbours to compare, so it is 1 for a group and 3 for a person.
        if (getItemCount() == 1) {
            return items.get(position).isGroup() ? 1 : 3;
        }

        // Last row after a group: a person here opens the person section (4).
        if (position == getItemCount() - 1 && items.get(position - 1).isGroup()) {
            return items.get(position).isGroup() ? 0 : 4;
        }

        // A person right after a group starts the person section.
        if (items.get(position - 1).isGroup() && !items.get(position).isGroup()) {
            return 4;
        }

        // A group right after a person starts a new group section and gets the title.
        if (!items.get(position - 1).isGroup() && items.get(position).isGroup()) {
            return 1;
        }

        // While collapsed, the row at visibleLimit - 1 carries the footer that expands the list.
        if (position == visibleLimit - 1 && !expanded) {
            return 2;
        }

        // Otherwise a person, or a group followed by another group, is a plain row; a group
        // followed by a person is the last group and gets the footer (2).
        if (!items.get(position).isGroup() || items.get(position + 1).isGroup()) {
            return items.get(position).isGroup() ? 0 : 3;
        } else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SchoolDeptBean bean = items.get(position);
        // Layout type 1 shows the department title; type 4 shows the no-department title only when
        // the list holds groups; every other row hides the title.
        if (getItemLayoutType(position) == 1) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(context.getString(Strings.host_department));
        } else if (hasGroup && getItemLayoutType(position) == 4) {
            holder.titleView.setText(context.getString(Strings.host_no_department));
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // Only type 2 rows show the expand/collapse footer; bindItemHolder hides it again for
        // person rows.
        if (getItemLayoutType(position) == 2) {
            holder.footView.setVisibility(View.VISIBLE);
        } else {
            holder.footView.setVisibility(View.GONE);
        }

        // The holder class comes from getItemViewType, so a GroupHolder means the bean is a
        // department.
        if (holder instanceof GroupHolder) {
            bindGroupHolder(position, bean, (GroupHolder) holder);
        } else {
            bindItemHolder(bean, holder);
        }
        holder.checkBox.setChecked(bean.selected);
        // The click flips the bean's own selected flag, so the state survives rebinding and
        // scrolling, then posts ACTION_SELECT_CHANGE with the bean under key deptStatus and no
        // upperDept.
        holder.checkBox.setOnClickListener(view -> {
            bean.selected = !bean.selected;
            holder.checkBox.setChecked(bean.selected);
            dispatchEvent("ACTION_SELECT_CHANGE", "deptStatus", bean, "");
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist, 0 for groups and 3 for persons, matching what
        // onCreateViewHolder checks; the other layout types only steer title and footer
        // visibility.
        return items.get(position).isGroup() ? 0 : 3;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both kinds inflate the same layout; GroupHolder only looks up the extra root, arrow and
        // tip views.
        if (viewType == 0) {
            // select dept item
            View itemView = LayoutInflater.from(context).inflate(Layouts.host_select_item, parent, false);
            return new GroupHolder(itemView);
        }
        // select person item
        View itemView = LayoutInflater.from(context).inflate(Layouts.host_select_item, parent, false);
        return new ItemHolder(itemView);
    }

    /**
     * Wraps the event name in EventBusData with a Bundle holding the bean under msgKey via
     * putSerializable; upperDept is added only when non-empty, so receivers must treat it as
     * optional.
     */
    public final void dispatchEvent(String event, String msgKey, SchoolDeptBean bean, String upperDept) {
        EventBusData data = new EventBusData(event);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(upperDept)) {
            bundle.putString("upperDept", upperDept);
        }
        bundle.putSerializable(msgKey, bean);

        data.extra = bundle;
        EventBusManager.post(data);
    }

    public void setData(List<SchoolDeptBean> records) {
        // Null becomes an empty list, giving zero rows. The method replaces the contents of items
        // but does not notify observers itself.
        if (records == null) {
            records = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(records);

        // Stops scanning at the first group found.
        for (SchoolDeptBean bean : records) {
            if (bean.isGroup()) {
                hasGroup = true;
                break;
            }
        }
    }

    public final void bindGroupHolder(int position, SchoolDeptBean bean, GroupHolder holder) {
        holder.accountView.setVisibility(View.GONE);
        holder.deptNameView.setVisibility(View.GONE);
        holder.itemImageView.setVisibility(View.VISIBLE);

        // Collapsed lists hide group rows from index visibleLimit on; with visibleLimit 3,
        // positions 3 and later vanish until expanded.
        if (position >= this.visibleLimit && !expanded) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
            holder.arrowView.setRotation(expanded ? 180 : 0);
            holder.deptTipView.setText(expanded ? context.getString(Strings.host_department_tucked) : context.getString(Strings.host_department_more_departments));
        }

        holder.nameView.setText(bean.getName());
        // The department icon is requested with the common department drawable as placeholder.
        ImageRequest request = ImageLoader.getInstance().load("");
        request.placeholder(Drawables.host_common_department);
        request.with(context);
        request.into(holder.iconView);

        // Tapping the row posts ACTION_JUMP_TO_NEXT with this department under key deptData,
        // passing upperDeptId along.
        holder.selectItemView.setOnClickListener(view -> dispatchEvent("ACTION_JUMP_TO_NEXT", "deptData", bean, upperDeptId));

        // Flipping expanded and calling notifyDataSetChanged makes every row rebind, so the hiding
        // rule above and the footer position from getItemLayoutType are applied again.
        holder.footView.setOnClickListener(view -> {
            expanded = !expanded;
            holder.arrowView.setRotation(expanded ? 0 : 180);
            holder.deptTipView.setText(!expanded ? context.getString(Strings.host_department_tucked) : context.getString(Strings.host_department_more_departments));
            notifyDataSetChanged();
        });
    }

    public final void bindItemHolder(SchoolDeptBean bean, ItemHolder holder) {
        holder.accountView.setVisibility(View.VISIBLE);
        holder.deptNameView.setVisibility(View.VISIBLE);
        holder.itemImageView.setVisibility(View.GONE);
        holder.footView.setVisibility(View.GONE);

        // Persons without a name fall back to their employee id from getUserId.
        holder.nameView.setText(TextUtils.isEmpty(bean.getName()) ? bean.getUserId() : bean.getName());
        holder.accountView.setText(bean.getUserId());
        holder.deptNameView.setText(bean.getGroupName());
        loadAvatar(holder.iconView, bean.getFaceUrl());
    }

    /**
     * Loads the URL into the view with the default avatar as placeholder; bindItemHolder passes
     * getFaceUrl, which never returns null.
     */
    public final void loadAvatar(ImageView imageView, String url) {
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.placeholder(Drawables.host_icon_avatar);
        request.with(context);
        request.into(imageView);
    }

    /**
     * Holds every view of the shared row layout; both row kinds find all of them, and the bind
     * methods toggle which ones show.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public View selectItemView;
        public TextView titleView;
        public CheckBox checkBox;
        public ShapeableImageView iconView;
        public TextView nameView;
        public TextView accountView;
        public TextView deptNameView;
        public ImageView itemImageView;
        public View footView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            selectItemView = itemView.findViewById(ViewIds.view_select_item);
            titleView = itemView.findViewById(ViewIds.tv_title);
            checkBox = itemView.findViewById(ViewIds.cb_selected);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            nameView = itemView.findViewById(ViewIds.tvName);
            accountView = itemView.findViewById(ViewIds.tv_account);
            deptNameView = itemView.findViewById(ViewIds.tv_dept_name);
            itemImageView = itemView.findViewById(ViewIds.iv_item);
            footView = itemView.findViewById(ViewIds.view_foot);
        }
    }

    /**
     * Adds the views that only department rows use: the collapsible root, the arrow and the tip
     * text.
     */
    public static class GroupHolder extends ItemHolder {
        public View rootView;
        public ImageView arrowView;
        public TextView deptTipView;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(ViewIds.view_root);
            arrowView = itemView.findViewById(ViewIds.iv_arrow);
            deptTipView = itemView.findViewById(ViewIds.tv_dept_tip);
        }
    }
}
