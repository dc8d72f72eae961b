/*
 * Shows the pickable resources in a RecyclerView list, each row with a cover, name, type label and
 * check mark, and keeps the selection inside the adapter. A row tap goes to toggle, which changes
 * selectedData, redraws that row and reports the toggled resource to the listener. Resources that
 * match defaultSelectedData are drawn as locked and toggle ignores them. Resources are matched by
 * CoursePickerBean.isSameResource through indexOf, never by equals. replaceData and addData change
 * only the rows shown, so a selection survives a new list or an extra page.
 */
package com.huawei.android.klt.home.coursepicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;

import course.picker.CoursePickerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickable resources with a check mark each. The adapter owns the selection: a tap on a row
 * ticks or unticks it and tells the listener. Resources in the default selection were added
 * before; they show ticked, cannot be changed and are not part of the selection.
 */
public class CoursePickerAdapter extends RecyclerView.Adapter<CoursePickerAdapter.ViewHolder> {

    /**
     * Told after every change of the selection. Course pages implement one of the two names.
     */
    public interface OnSelectionChangeListener {
        /**
         * toggle calls this method; by default it forwards to updateSelectedCount, so a page that
         * overrides either method gets each change, but one that overrides this method only does
         * not reach updateSelectedCount.
         */
        default void updateCheckedCount(CoursePickerBean data) {
            updateSelectedCount(data);
        }

        default void updateSelectedCount(CoursePickerBean data) {
        }
    }

    public final Context context;
    /**
     * The rows currently displayed; positions in RecyclerView notifications index this list.
     */
    public final List<CoursePickerBean> items = new ArrayList<>();
    /**
     * May hold resources that are not in items, such as ones ticked before the list was replaced.
     */
    public final ArrayList<CoursePickerBean> selectedData = new ArrayList<>();
    public final ArrayList<CoursePickerBean> defaultSelectedData = new ArrayList<>();
    public OnSelectionChangeListener listener;
    /**
     * When true, ticked rows use the map-styled checked drawable instead of the normal one.
     */
    public boolean teamTarget;

    public CoursePickerAdapter(Context context, List<CoursePickerBean> data, List<CoursePickerBean> defaultSelected) {
        this.context = context;
        if (data != null) {
            items.addAll(data);
        }
        if (defaultSelected != null) {
            defaultSelectedData.addAll(defaultSelected);
        }
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public void setTeamTarget(boolean teamTarget) {
        this.teamTarget = teamTarget;
        // Only the check drawable depends on this flag, but every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * The selection is left as it is, so resources ticked before reappear ticked if they come back
     * in the new list.
     */
    public void replaceData(List<CoursePickerBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(List<CoursePickerBean> data) {
        replaceData(data);
    }

    public void addData(List<CoursePickerBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // New rows are appended, so only their range is announced: with 10 rows and 5 added,
        // positions 10 to 14 are inserted.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * The current selection, as an ArrayList that the pages pass on as an extra.
     */
    public List<CoursePickerBean> getSelectedData() {
        // Returns the adapter's own list, so changes a caller makes to it change the selection
        // directly.
        return selectedData;
    }

    public List<CoursePickerBean> getDefaultSelectedData() {
        return defaultSelectedData;
    }

    public void setSelectedData(List<CoursePickerBean> data) {
        selectedData.clear();
        if (data != null) {
            for (CoursePickerBean bean : data) {
                // Nulls are skipped and duplicates by isSameResource are kept once; resources of
                // the default selection are not filtered out here.
                if (bean != null && indexOf(selectedData, bean) < 0) {
                    selectedData.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isDefaultSelected(CoursePickerBean bean) {
        return indexOf(defaultSelectedData, bean) >= 0;
    }

    public boolean isSelected(CoursePickerBean bean) {
        return indexOf(selectedData, bean) >= 0;
    }

    /**
     * Ticks an unticked resource and unticks a ticked one; resources of the default selection stay
     * as they are.
     */
    public void toggle(CoursePickerBean bean) {
        // A null bean and any default-selected resource leave the selection unchanged and the
        // listener is not called.
        if (bean == null || isDefaultSelected(bean)) {
            return;
        }
        int index = indexOf(selectedData, bean);
        if (index >= 0) {
            selectedData.remove(index);
        } else {
            selectedData.add(bean);
        }
        // The toggled resource may not be among the displayed rows, and then no row is redrawn
        // although the selection changed.
        int position = indexOf(items, bean);
        if (position >= 0) {
            notifyItemChanged(position);
        }
        if (listener != null) {
            // The listener gets the resource just toggled and can read the new count from
            // getSelectedData.
            listener.updateCheckedCount(bean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_picker_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoursePickerBean bean = items.get(position);
        bindName(holder.nameView, bean);
        holder.typeView.setText(typeText(bean));
        CoursePickerHelper.loadCoverImage(context, holder.coverView, bean.cover);
        // The default selection takes precedence, so a resource that is in both lists still shows
        // as not selectable.
        boolean locked = isDefaultSelected(bean);
        int check;
        if (locked) {
            check = R.drawable.common_checkbox_not_selectable;
        } else if (isSelected(bean)) {
            check = teamTarget ? R.drawable.common_checkbox_checked_map : R.drawable.common_checkbox_checked;
        } else {
            check = R.drawable.common_checkbox_normal;
        }
        holder.checkView.setImageResource(check);
        holder.itemView.setAlpha(locked ? 0.6f : 1f);
        // The listener is set on every bind and captures the bean of this position; on locked rows
        // toggle returns without effect.
        holder.itemView.setOnClickListener(v -> toggle(bean));
    }

    public void bindName(TextView nameView, CoursePickerBean bean) {
        nameView.setText(bean.name == null ? "" : bean.name);
    }

    public String typeText(CoursePickerBean bean) {
        if (!TextUtils.isEmpty(bean.typeName)) {
            return bean.typeName;
        }
        // A non-empty typeName is shown as is; otherwise type "2" or "link" in any case gives the
        // link label, "3" gives the other label, and any other value, null included, gives the
        // course label.
        if ("2".equals(bean.type) || "link".equalsIgnoreCase(bean.type)) {
            return context.getString(R.string.course_picker_type_link);
        }
        if ("3".equals(bean.type)) {
            return context.getString(R.string.course_picker_type_other);
        }
        return context.getString(R.string.course_picker_type_course);
    }

    public static int indexOf(List<CoursePickerBean> list, CoursePickerBean bean) {
        // Scans the list in order and returns the first position whose element isSameResource
        // reports as the same resource, or -1; each call is linear in the list size.
        if (bean == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (bean.isSameResource(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final ImageView coverView;
        public final TextView nameView;
        public final TextView typeView;

        /**
         * Looks up the check mark, cover, name and type views of course_picker_list_item once, so
         * binding does not search again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.iv_course_check);
            coverView = itemView.findViewById(R.id.iv_course_cover);
            nameView = itemView.findViewById(R.id.tv_course_name);
            typeView = itemView.findViewById(R.id.tv_course_type);
        }
    }
}
