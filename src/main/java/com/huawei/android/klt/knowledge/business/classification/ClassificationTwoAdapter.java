/*
 * Shows each top-level classification as a tappable header with a three-column grid of its
 * children nested below. A header tap flips the item's chosen flag, restyles the row and calls the
 * listener, which is also handed to each child grid adapter. The item's isopen flag holds the
 * grid's expanded state, so it survives rebinding. The arrow that toggles it appears only for
 * items with more than 12 children.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：分类列表适配器
 */
public class ClassificationTwoAdapter extends BaseQuickAdapter<FacetEntity, BaseViewHolder> {
    /**
     * Set this before rows bind, because each bind passes its current value to the new child
     * adapter.
     */
    public OnSelectChangeListener listener;

    public ClassificationTwoAdapter(Context context, boolean isSelectAll) {
        super(LayoutRes.knowledge_dialog_classification_normal_two);
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, final FacetEntity item) {
        FrameLayout flbac = helper.getView(IdRes.fl_bac);
        final TextView textView = helper.getView(IdRes.tv_title);
        textView.setText(item.title);
        // Clears compound drawables so a reused row shows only its text.
        textView.setCompoundDrawables(null, null, null, null);
        flbac.setBackgroundResource(item.isChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
        helper.setTextColor(IdRes.tv_title, ResourceStrings.getColor(item.isChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));
        // The divider line is hidden for items without children.
        helper.setGone(IdRes.line, item.getChildren().isEmpty());
        flbac.setOnClickListener(v -> {
            item.isChoosed = !item.isChoosed;
            // Rebinding the row picks up the new background and text color from isChoosed.
            notifyItemChanged(helper.getLayoutPosition());
            if (listener != null) {
                listener.onSelectChanged();
            }
        });
        RecyclerView recyclerView = helper.getView(IdRes.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Each bind builds a fresh child adapter and grid layout manager for the nested list.
        ClassificationChildTwoAdapter childAdapter = new ClassificationChildTwoAdapter();
        childAdapter.setOnSelectionChangedListener(listener);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setList(item.getChildren());
        // Set from the item's isopen flag after setList. The arrow click below keeps the flag and
        // the adapter in step.
        childAdapter.expanded = item.isopen;
        // Example: 12 children hide the arrow, 13 show it.
        helper.setVisible(IdRes.iv_com_arrow_right, childAdapter.getData().size() > 12);
        helper.setImageResource(IdRes.iv_com_arrow_right, item.isopen ? DrawableRes2.common_arrow_up_line : DrawableRes2.common_arrow_down_line);
        helper.getView(IdRes.iv_com_arrow_right).setOnClickListener(v -> {
            item.isopen = !item.isopen;
            childAdapter.expanded = item.isopen;
            helper.setImageResource(IdRes.iv_com_arrow_right, item.isopen ? DrawableRes2.common_arrow_up_line : DrawableRes2.common_arrow_down_line);
            // Only the child grid is refreshed, so the header row is not rebound.
            childAdapter.notifyDataSetChanged();
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChangeListener {
        /**
         * 选定更改
         */
        void onSelectChanged();
    }
}
