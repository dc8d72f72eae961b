/*
 * Lists sub-departments followed by libraries for a department and tracks a single selected row.
 * setData rebuilds the list and finds the library whose id matches selectedLibId; selectItem then
 * moves or clears the selection when rows are clicked. Selection lives in two places, the
 * isSelected flag on each item and selectedPosition, and both are updated together before the row
 * is refreshed. The listener, when set, hears whether a selection exists and which row asked to
 * show more.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import com.vendor.mobile.app.knowledge.feature.library.listener.AdapterStateListener;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.knowledge.commondata.bean.DepartmentLibraryInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.DepartmentLibraryItemInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.LibraryInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.SubDepartmentInfoDto;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DepartmentLibraryAdapter extends RecyclerView.Adapter<DepartmentLibraryAdapter.ViewHolder> {
    /**
     * Sub-department entries come first, then library entries, in the order setData received them.
     * Positions in this list are the positions selectItem works with.
     */
    public List<DepartmentLibraryItemInfoDto> items = new ArrayList<>();

    public String selectedLibId;
    /**
     * -1 means nothing is selected; any other value indexes items.
     */
    public int selectedPosition = -1; // Track the selected position
    public AdapterStateListener listener;

    public DepartmentLibraryAdapter(String selectedLibId) {
        this.selectedLibId = selectedLibId;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.knowledge_department_library_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DepartmentLibraryAdapter.ViewHolder holder, int i) {
        DepartmentLibraryItemInfoDto item = items.get(i);
        holder.bind(item);

        // Binding a selected row re-syncs selectedPosition to that row, so the field follows
        // whichever selected row was bound last.
        if (item.isSelected) {
            selectedPosition = i;
        }

        // The lambdas capture the bind-time position i, and ClickUtils.isFastClick drops rapid
        // repeat taps.
        ViewHolder.getCheckboxLayout(holder).setOnClickListener((view) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            selectItem(holder, i, view, false);
        });

        ViewHolder.getMoreLayout(holder).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A row without the show-more flag treats this tap as a selection with the
            // empty-department check. Otherwise the item id goes to the listener and the selection
            // is left untouched.
            if (!items.get(i).isShowMore) {
                selectItem(holder, i, view, true);
            } else {
                if (listener != null) {
                    listener.onShowMoreClick(items.get(i).id);
                }
            }
        });
    }


    /**
     * Toggles the selection of row i. Example: with row 2 selected, tapping row 4 clears row 2,
     * sets row 4 to the opposite of its checkbox state, stores 4 and reports true. Tapping row 2
     * again clears it, stores -1 and reports false.
     */
    public final void selectItem(@NotNull ViewHolder holder, int i, View view, boolean isLibTypeCheck) {
        // 判断当前是否是部门类型，且知识库数量为0，不设置选中状态，打开Toast提示无知识库数量
        if (isLibTypeCheck &&
                items.get(i).libQuantity <= 0 &&
                items.get(i).type == 1) {
            // This is only reached when isLibTypeCheck is set, which is the show-more path. The
            // early return leaves the selection and the listener untouched.
            ToastUtils.makeToast(view.getContext(), view.getContext().getString(KnowledgeStringRes.knowledge_no_library)).show();
            return;
        }

        // 选中上一个取消选中
        if (selectedPosition != -1 && selectedPosition < getItemCount()) {
            // The previous row's flag is cleared before the comparison below, so re-tapping the
            // selected row leaves it unselected.
            items.get(selectedPosition).isSelected = false;
            notifyItemChanged(selectedPosition);
        }

        // 设置选中状态
        if (selectedPosition != i) {
            // The new state is read from the holder's checkbox view, which still shows the row's
            // state from before this tap.
            items.get(i).isSelected = !ViewHolder.getCheckBox(holder).isSelected();
            selectedPosition = i;
            notifyItemChanged(i);
        }else {
            selectedPosition = -1;
        }

        // 通知选中状态变化
        if (listener != null) {
            listener.onSelectionChanged(selectedPosition != -1);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public DepartmentLibraryItemInfoDto getSelectedItem() {
        // Returns null when nothing is selected or when the stored position no longer fits the
        // list.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return items.get(selectedPosition);
        }
        return null;
    }

    public void setListener(AdapterStateListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument keeps the current list unchanged. Otherwise items are replaced and the
     * listener is told whether a matching library was found.
     */
    public void setData(@Nullable DepartmentLibraryInfoDto data) {
        if (data == null) {
            return;
        }
        items.clear();

        int selectedIndex = -1;
        // index tracks the position each library will occupy in items. Example: 2 sub-departments
        // set it to 1, so the libraries land at 2, 3 and so on. If the sub-department list is
        // null, index stays -1 and the first library lands at 0.
        int index = -1;
        boolean isSelected = false;

        if (data.subDeptLibBasicList != null) {
            for (SubDepartmentInfoDto subDeptInfo : data.subDeptLibBasicList) {
                items.add(new DepartmentLibraryItemInfoDto(subDeptInfo));
            }
            index = data.subDeptLibBasicList.size() - 1;
        }

        if (data.libList != null) {
            for (LibraryInfoDto libraryInfo : data.libList) {
                items.add(new DepartmentLibraryItemInfoDto(libraryInfo, libraryInfo.libId.equals(selectedLibId)));
                index += 1;
                // Only the first library whose libId equals selectedLibId becomes
                // selectedPosition.
                if (!isSelected) {
                    isSelected = libraryInfo.libId.equals(selectedLibId);
                    if (isSelected) {
                        selectedIndex = index;
                    }
                }
            }
        }

        selectedPosition = selectedIndex;
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionChanged(isSelected);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout checkboxLayout;
        public ImageView checkBox;
        public ImageView departmentIcon;
        public ImageView documentIcon;
        public TextView titleView;
        public TextView quantityView;
        public ImageView moreIcon;
        public RelativeLayout moreLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(IdRes.iv_checkbox);
            departmentIcon = itemView.findViewById(IdRes.iv_icon_department);
            documentIcon = itemView.findViewById(IdRes.iv_icon_document);
            titleView = itemView.findViewById(IdRes.tv_title);
            quantityView = itemView.findViewById(IdRes.tv_quantity);
            moreIcon = itemView.findViewById(IdRes.iv_more);
            moreLayout = itemView.findViewById(IdRes.rl_more);
            checkboxLayout = itemView.findViewById(IdRes.rl_checkbox);
        }

        public static RelativeLayout getCheckboxLayout(ViewHolder holder) {
            return holder.checkboxLayout;
        }

        public static RelativeLayout getMoreLayout(ViewHolder holder) {
            return holder.moreLayout;
        }

        public static ImageView getCheckBox(ViewHolder holder) {
            return holder.checkBox;
        }

        /**
         * Type 1 shows the department icon with the library count in parentheses, so 5 becomes
         * "(5)". Type 2 shows the document icon with no count. The icon's selected state mirrors
         * the checkbox.
         */
        public void bind(DepartmentLibraryItemInfoDto bean) {
            titleView.setText(bean.name);
            checkBox.setSelected(bean.isSelected);

            if (bean.type == 1) {
                departmentIcon.setVisibility(View.VISIBLE);
                documentIcon.setVisibility(View.GONE);
                quantityView.setText("(" + bean.libQuantity + ")");
                departmentIcon.setSelected(bean.isSelected);
            } else if (bean.type == 2) {
                departmentIcon.setVisibility(View.GONE);
                documentIcon.setVisibility(View.VISIBLE);
                quantityView.setText("");
                documentIcon.setSelected(bean.isSelected);
            }

            if (bean.isShowMore) {
                moreIcon.setVisibility(View.VISIBLE);
            } else {
                moreIcon.setVisibility(View.GONE);
            }
        }
    }
}
