/*
 * Renders one level of facets as flat selectable cells with no arrows, where an entry of type 1
 * acts as select-all over its siblings. Tapping a cell toggles it and keeps the select-all entry
 * consistent through updateParentChoosed. The adapter then redraws and notifies the listener set
 * through setOnSelectionChangedListener. It shows at most 12 cells unless expanded is set.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.widget.TextView;

import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import org.jetbrains.annotations.NotNull;

public class ClassificationChildTwoAdapter extends BaseQuickAdapter<FacetEntity, BaseViewHolder> {

    public boolean expanded = false;
    public ClassificationTwoAdapter.OnSelectChangeListener listener;

    public ClassificationChildTwoAdapter() {
        super(LayoutRes.knowledge_dialog_classification_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FacetEntity item) {
        holder.setText(IdRes.tv_title, item.title);

        TextView tvTitle = holder.getView(IdRes.tv_title);
        tvTitle.setCompoundDrawables(null, null, null, null);

        // The select-all entry is recomputed during binding so its highlight matches the current
        // siblings.
        if (item.type == 1) {
            updateParentChoosed();
        }

        holder.getView(IdRes.fl_bac).setBackgroundResource(item.isChoosed ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
        holder.setTextColor(IdRes.tv_title, ResourceStrings.getColor(item.isChoosed ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));

        holder.itemView.setOnClickListener(v -> {
            if (item.type == 1) {
                item.isChoosed = !item.isChoosed;
                // Select-all pushes its new value to every sibling, itself included, but not to
                // their children.
                for (FacetEntity e1 : ClassificationChildTwoAdapter.this.getData()) {
                    e1.isChoosed = item.isChoosed;
                }
                notifyDataSetChanged();
            } else {
                item.isChoosed = !item.isChoosed;
                updateParentChoosed();
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onSelectChanged();
            }
        });
    }

    public void setOnSelectionChangedListener(ClassificationTwoAdapter.OnSelectChangeListener selectChangeListener) {
        this.listener = selectChangeListener;
    }

    public final void updateParentChoosed() {
        boolean hasAll = true;
        // Only the top level counts here. One unchosen type 0 entry makes hasAll false, and an
        // empty list leaves it true.
        for (FacetEntity classification : getData()) {
            if (classification.type == 0 && !classification.isChoosed) {
                hasAll = false;
                break;
            }
        }

        FacetEntity itemFacet = null;
        // There is no break, so the last type 1 entry receives the result, whereas
        // ClassificationChildAdapter uses the first.
        for (FacetEntity classification : getData()) {
            if (classification.type == 1) {
                itemFacet = classification;
            }
        }

        if (itemFacet != null) {
            itemFacet.isChoosed = hasAll;
        }
    }

    @Override
    public int getItemCount() {
        // From 12 entries up, collapsed shows 12 and expanded shows all; for example, 15 entries
        // give 12 or 15.
        if (getData().size() < 12) {
            return getData().size();
        }
        return expanded ? Math.max(getData().size(), 12) : Math.min(getData().size(), 12);
    }
}
