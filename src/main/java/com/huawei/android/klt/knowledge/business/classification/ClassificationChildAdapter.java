/*
 * Renders the child facets of one group as selectable grid cells and keeps their chosen flags
 * consistent across up to three nested levels. A cell counts as selected when it or any descendant
 * is chosen. An entry of type 1 acts as select-all, and updateParentChoosed recomputes its state
 * from the type 0 entries. Tapping a type 0 entry that has children opens
 * ClassificationChildDialog on it. The list the dialog returns replaces this adapter's data and is
 * forwarded to the OnTermsChangedListener.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClassificationChildAdapter extends BaseQuickAdapter<FacetEntity, BaseViewHolder> {

    public Context context;
    public boolean expanded = false;
    public OnTermsChangedListener listener;

    public ClassificationChildAdapter(Context context) {
        super(LayoutRes.knowledge_dialog_classification_item);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FacetEntity item) {
        holder.setText(IdRes.tv_title, item.title);

        TextView tvTitle = holder.getView(IdRes.tv_title);
        if (null != item.children && !item.children.isEmpty()) {
            Drawable drawable = ResourceStrings.getDrawable(DrawableRes2.common_arrow_down);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set to its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvTitle.setCompoundDrawables(null, null, null, null);
        }

        boolean selected = isEntitySelected(item);

        holder.getView(IdRes.fl_bac).setBackgroundResource(selected ? DrawableRes2.knowledge_classfication_selected : DrawableRes2.knowledge_classfication_unselected);
        holder.setTextColor(IdRes.tv_title, ResourceStrings.getColor(selected ? ColorRes.knowledge_blue_0D94FF : ColorRes.knowledge_gray_333333));

        holder.itemView.setOnClickListener(v -> onItemClick(holder, item));
    }

    /**
     * Returns true when the item, or any chosen descendant up to three levels deep, is chosen. For
     * a type 1 item it first recomputes the select-all entry, so this call can change data while a
     * cell is being bound.
     */
    public final boolean isEntitySelected(FacetEntity item) {
        if (item.type == 1) {
            updateParentChoosed();
        }

        boolean hasSelected = item.isChoosed;
        if (!hasSelected) {
            for (FacetEntity child1 : item.getChildren()) {
                if (child1.isChoosed) {
                    return true;
                }

                for (FacetEntity child2 : child1.getChildren()) {
                    if (child2.isChoosed) {
                        return true;
                    }

                    for (FacetEntity child3 : child2.getChildren()) {
                        if (child3.isChoosed) {
                            return true;
                        }
                    }
                }
            }
        }
        return hasSelected;
    }

    public final void onItemClick(@NotNull BaseViewHolder holder, FacetEntity item) {
        // Type 1 is select-all: the tapped item's new value is pushed to every entry, child and
        // grandchild, including the tapped item itself.
        if (item.type == 1) {
            item.isChoosed = !item.isChoosed;
            for (FacetEntity e1 : ClassificationChildAdapter.this.getData()) {
                e1.isChoosed = item.isChoosed;
                for (FacetEntity e2 : e1.getChildren()) {
                    e2.isChoosed = item.isChoosed;
                    for (FacetEntity e3 : e2.getChildren()) {
                        e3.isChoosed = item.isChoosed;
                    }
                }
            }
            notifyDataSetChanged();
        } else if (item.type == 0 && !item.getChildren().isEmpty()) {
            showChildDialog(holder);
        } else {
            item.isChoosed = !item.isChoosed;
            updateParentChoosed();
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the first type 1 entry as chosen when every type 0 entry in the tree is chosen.
     */
    public final void updateParentChoosed() {
        // One unchosen type 0 entry at any of the three levels makes the result false. Each break
        // ends only its own loop, but the flag is never set back to true, so the result holds.
        // Type 1 entries are skipped in this check.
        boolean allSelected = true;
        for (FacetEntity classification1 : getData()) {
            if (classification1.type == 0 && !classification1.isChoosed) {
                allSelected = false;
                break;
            }
            for (FacetEntity classification2 : classification1.getChildren()) {
                if (classification2.type == 0 && !classification2.isChoosed) {
                    allSelected = false;
                    break;
                }
                for (FacetEntity classification3 : classification2.getChildren()) {
                    if (classification3.type == 0 && !classification3.isChoosed) {
                        allSelected = false;
                        break;
                    }
                }
            }
        }

        // Only the first type 1 entry at the top level receives the result; nested type 1 entries
        // keep their flags.
        FacetEntity itemParent = null;
        for (FacetEntity classification : getData()) {
            if (classification.type == 1) {
                itemParent = classification;
                break;
            }
        }

        if (itemParent != null) {
            itemParent.isChoosed = allSelected;
        }
    }

    @Override
    public int getItemCount() {
        // Below 12 entries, all are shown. From 12 up, expanded shows every entry and collapsed
        // shows exactly 12; for example, 30 entries give 30 or 12.
        if (getData().size() < 12) {
            return getData().size();
        }
        return expanded ? Math.max(getData().size(), 12) : Math.min(getData().size(), 12);
    }

    public void setOnTermsChangedListener(OnTermsChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTermsChangedListener {
        void onTermsChanged(List<FacetEntity> terms);
    }

    public final void showChildDialog(@NotNull BaseViewHolder holder) {
        ClassificationChildDialog dialog = new ClassificationChildDialog();
        // The layout position is used as an index into getData, so it has to match the data order.
        dialog.setTerms(getData(), holder.getLayoutPosition());
        dialog.setOnSelectedListener(terms -> {
            // The dialog returns the whole list, so it replaces this adapter's data first; then
            // the owner is told and the select-all entry is recomputed.
            setList(terms);
            if (listener != null) {
                listener.onTermsChanged(terms);
            }
            refreshParentState(ClassificationChildAdapter.this);
            notifyDataSetChanged();
        });
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    public static void refreshParentState(ClassificationChildAdapter facetAdapter) {
        facetAdapter.updateParentChoosed();
    }
}
