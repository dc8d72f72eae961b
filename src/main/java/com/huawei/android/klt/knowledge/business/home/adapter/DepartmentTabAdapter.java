/*
 * Renders a row of department tabs. setData fills it with a root entry whose deptId is "0",
 * followed by the parent departments from the data. Every tab except the last gets an arrow and
 * dark text; the last is grey with no arrow. Taps are passed to the listener with the tapped
 * department. getParentDeptId returns the id of the second-to-last tab when the current department
 * is not the last tab.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.knowledge.commondata.bean.DepartmentInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.DepartmentLibraryInfoDto;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DepartmentTabAdapter extends RecyclerView.Adapter<DepartmentTabAdapter.ViewHolder> {

    public List<DepartmentInfoDto> departments = new ArrayList<>();
    public String currentDeptId; // 当前正在展示资源库列表的部门id
    /**
     * May be null; taps are ignored until setListener is called.
     */
    public OnDepartmentClickListener listener;

    public DepartmentTabAdapter(String currentDeptId) {
        this.currentDeptId = currentDeptId;
    }

    /**
     * Example: with tabs ["0", A, B] and a currentDeptId other than B, this returns A's id. With
     * currentDeptId equal to B, or with only the root tab, the result is "".
     */
    public String getParentDeptId() {
        if (departments.size() < 2 || isCurrentDeptLast()) {
            return "";
        } else {
            int lastIndex = departments.size() - 2;
            return departments.get(lastIndex).deptId;
        }
    }


    // 判断当前部门是不是departments中的最后一个
    public final boolean isCurrentDeptLast() {
        // An empty list yields false, and only the last tab's deptId is compared.
        if (departments.size() > 0 && departments.get(departments.size() - 1).deptId.equals(currentDeptId)) {
            return true;
        }
        return false;
    }

    public interface OnDepartmentClickListener {
        void onDepartmentClick(DepartmentInfoDto dept);
    }

    @NonNull
    @NotNull
    @Override
    public DepartmentTabAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.knowledge_department_tab_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DepartmentTabAdapter.ViewHolder holder, int i) {
        // The arrow flag is false only for the final position, so the last tab is drawn as the end
        // of the row.
        holder.bind(departments.get(i), i != getItemCount() - 1);
        holder.itemView.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            // Uses the position captured at bind time to look up the department.
            listener.onDepartmentClick(departments.get(i));
        });
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public void setListener(OnDepartmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always clears the list and adds the root tab first, so null data or a null parentDeptInfo
     * still leaves one tab.
     */
    public void setData(@Nullable DepartmentLibraryInfoDto data) {
        departments.clear();
        DepartmentInfoDto dep = new DepartmentInfoDto();
        dep.deptId = "0";
        departments.add(dep);
        if (data != null && data.parentDeptInfo != null) {
            departments.addAll(data.parentDeptInfo);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView arrowView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes.tv_name);
            arrowView = itemView.findViewById(IdRes.rv_right_arrow);
        }

        public void bind(DepartmentInfoDto departmentInfoDto, boolean showRightArrow) {
            if (showRightArrow) {
                arrowView.setVisibility(View.VISIBLE);
                nameView.setTextColor(Color.parseColor("#333333"));
            } else {
                arrowView.setVisibility(View.GONE);
                nameView.setTextColor(Color.parseColor("#999999"));
            }

            // The root tab has no name of its own and shows a fixed string resource instead.
            if ("0".equals(departmentInfoDto.deptId)) {
                nameView.setText(KnowledgeStringRes.knowledge_all_communitys);
            } else {
                nameView.setText(departmentInfoDto.getLibName());
            }
        }
    }
}
