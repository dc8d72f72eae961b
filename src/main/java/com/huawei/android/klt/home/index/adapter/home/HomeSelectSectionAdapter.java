/*
 * Lists the child sections of a category tree, each row with a selection box, and holds one
 * selected node. A leaf node is selected by tapping its row or its box. For a node with children,
 * the row asks the listener to open it, while the box still selects it. The sections and rootTree
 * fields are only stored and returned here for callers.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.learning.client.modules.home.ViewIds;
import app.resources.LayoutIds;
import app.analytics.events.HomeStringIds;

import com.huawei.android.klt.data.tree.DataTree;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean;

import java.util.List;

public class HomeSelectSectionAdapter extends HomeBaseAdapter<DataTree<TemplateCategoryBean.Category>> {
    /**
     * This is compared by reference, and null means nothing is selected.
     */
    public DataTree<TemplateCategoryBean.Category> selectedTree;
    public HomeSelectSectionAdapter.OnSectionSelectListener listener;
    public List<DataTree<TemplateCategoryBean.Category>> sections;
    public DataTree<TemplateCategoryBean.Category> rootTree;

    /**
     * Passing the already selected node returns early, with no rebind or callback, so this path
     * cannot clear a selection. Otherwise the rows are rebound before the listener is told whether
     * a selection exists.
     */
    public final void selectTree(DataTree<TemplateCategoryBean.Category> item) {
        if (item == selectedTree) return;
        selectedTree = item;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedTree != null);
        }
    }

    public DataTree<TemplateCategoryBean.Category> getSelectedTree() {
        return selectedTree;
    }

    @Override
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder viewHolder, DataTree<TemplateCategoryBean.Category> item, int pos, int viewType) {
        TextView textView = viewHolder.getView(ViewIds.tv_title);
        ImageView ivMore = viewHolder.getView(ViewIds.iv_more);
        ImageView ivBox = viewHolder.getView(ViewIds.iv_box);

        // A node with neither a parent nor data is labelled with the home_all string. A node that
        // has a parent but no data keeps its previous text.
        if (item.getParent() == null && item.getData() == null) {
            textView.setText(context.getString(HomeStringIds.home_all));
        } else if (item.getData() != null) {
            textView.setText(item.getData().getTitle());
        }
        // iv_more is shown only for nodes that have child trees.
        ivMore.setVisibility(item.getChildTrees().isEmpty() ? View.GONE : View.VISIBLE);
        ivBox.setSelected(selectedTree == item);
        // The box selects the node whether or not it has children.
        ivBox.setOnClickListener(v -> selectTree(item));
        viewHolder.rootView.setOnClickListener(v -> {
            // A leaf row is selected directly, and a row with children is handed to the listener
            // to open.
            if (item.getChildTrees().isEmpty()) {
                selectTree(item);
            } else if (listener != null) {
                listener.onOpenSection(item);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.home_select_section_item;
    }

    public interface OnSectionSelectListener {
        void onOpenSection(DataTree<TemplateCategoryBean.Category> item);

        void onSelectionChanged(boolean isChecked);
    }

    public List<DataTree<TemplateCategoryBean.Category>> getSections() {
        return sections;
    }

    public DataTree<TemplateCategoryBean.Category> getRootTree() {
        return rootTree;
    }

    public void setSections(List<DataTree<TemplateCategoryBean.Category>> sections) {
        this.sections = sections;
    }

    /**
     * Unlike selectTree, this neither rebinds rows nor notifies the listener, so the caller must
     * refresh the list.
     */
    public void setSelectedTree(DataTree<TemplateCategoryBean.Category> selectedTree) {
        this.selectedTree = selectedTree;
    }

    public void setListener(OnSectionSelectListener listener) {
        this.listener = listener;
    }

    public void setRootTree(DataTree<TemplateCategoryBean.Category> rootTree) {
        this.rootTree = rootTree;
    }
}
