/*
 * Shows knowledge points as a multi-select list. The selection is kept in two sets: ids, which
 * decide each row's style, and bean objects, which callers read back. A tap toggles both sets,
 * tells the SelectionListener and redraws the list. The add, remove, restore and clear methods let
 * outside code, such as the search list, change the same selection. Limited mode caps the rows
 * shown at nine.
 */
package com.huawei.android.klt.home.index.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;

import java.util.HashSet;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * <p> 习题编辑知识点列表适配器 </p>
 */
public class ExerciseKnowledgeAdapter extends BaseQuickAdapter<ExerciseKnowledgeListBean.DataBean.RecordsBean, BaseViewHolder> {

    public SelectionListener listener;
    /**
     * Rows are styled from these ids, not from bean identity, so another bean object with the same
     * knowledgeId also shows as selected.
     */
    public HashSet<String> selectedIds = new HashSet<>();
    /**
     * Updated alongside selectedIds by the tap toggle and by addSelected, removeSelected and
     * clearSelected. getSelectedBeans hands out this set object itself.
     */
    public HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> selectedBeans = new HashSet<>();
    public boolean limited = false;

    public ExerciseKnowledgeAdapter(boolean limited) {
        super(LayoutRes.home_exercise_knowledge_item);
        this.limited = limited;
    }

    public ExerciseKnowledgeAdapter() {
        super(LayoutRes.home_exercise_knowledge_item);
    }

    /**
     * 限制模式下最多显示 9 项
     */
    @Override
    public int getDefItemCount() {
        // With limited on and 15 records, the count is 9, so rows past the ninth are never bound.
        // With 5 records, or with limited off, the base class count is used.
        if (limited && getData().size() > 9) {
            return 9;
        }
        return super.getDefItemCount();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, final ExerciseKnowledgeListBean.DataBean.RecordsBean data) {
        if (data == null) return;
        final String knowledgeId = data.knowledgeId;
        TextView tvName = holder.findView(IdRes.tv_knowledge);
        if (tvName != null) {
            tvName.setText(data.knowledgeName);
        }
        ShapeLinearLayout item = holder.findView(IdRes.sl_knowledge);
        // Both branches set text colour, typeface and fill, so a recycled row never keeps the look
        // of the item it showed before.
        if (selectedIds.contains(knowledgeId)) {
            applySelectedStyle(tvName, item);
        } else {
            applyUnselectedStyle(tvName, item);
        }
        // requireNonNull makes a layout without sl_knowledge fail here with an exception. The
        // listener reads selectedIds at click time, so selection changes made after this bind are
        // respected.
        Objects.requireNonNull(item).setOnClickListener(v -> {
            if (selectedIds.contains(knowledgeId)) {
                selectedIds.remove(knowledgeId);
                selectedBeans.remove(data);
                if (listener != null) {
                    listener.onDeselected(data);
                }
            } else {
                selectedIds.add(knowledgeId);
                selectedBeans.add(data);
                if (listener != null) {
                    listener.onSelected(data);
                }
            }
            // The whole list is redrawn rather than just this row, so every row's style is checked
            // again against selectedIds.
            notifyDataSetChanged();
        });

    }

    public HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> getSelectedBeans() {
        return selectedBeans;
    }

    public void addSelected(ExerciseKnowledgeListBean.DataBean.RecordsBean data) {
        if (data != null) {
            selectedIds.add(data.knowledgeId);
            // addTime is stamped in epoch milliseconds only on this path. Taps in convert do not
            // set it.
            data.addTime = System.currentTimeMillis();
            selectedBeans.add(data);
        }
        notifyDataSetChanged();
    }

    public void removeSelected(ExerciseKnowledgeListBean.DataBean.RecordsBean data) {
        if (data != null) {
            selectedIds.remove(data.knowledgeId);
            selectedBeans.remove(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        // A null argument is ignored, so this method cannot clear a listener once one is set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 应用选中样式
     */
    public final void applySelectedStyle(TextView tvName, ShapeLinearLayout item) {
        if (tvName != null) {
            tvName.setTextColor(Color.parseColor("#0D94FF"));
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (item != null) {
            item.setFillColor(Color.parseColor("#ECF7FF"));
        }
    }

    /**
     * 应用未选中样式
     */
    public final void applyUnselectedStyle(TextView tvName, ShapeLinearLayout item) {
        if (tvName != null) {
            tvName.setTextColor(Color.parseColor("#333333"));
            tvName.setTypeface(Typeface.DEFAULT);
        }
        if (item != null) {
            item.setFillColor(Color.parseColor("#F9F9F9"));
        }
    }

    /**
     * Ids from history are added without clearing the old ones. For example, ids {a} plus history
     * {b} gives ids {a, b}, while the bean set becomes just {b}.
     */
    public void restoreSelected(HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> history) {
        for (ExerciseKnowledgeListBean.DataBean.RecordsBean bean : history) {
            selectedIds.add(bean.knowledgeId);
        }
        // The adapter now holds the caller's set object, so later taps and clearSelected change
        // that same set.
        selectedBeans = history;
        notifyDataSetChanged();
    }

    public void clearSelected() {
        // Empties whatever set selectedBeans refers to, including one passed in through
        // restoreSelected.
        selectedBeans.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 选中改变监听器
     */
    public interface SelectionListener {
        /**
         * Called only from a tap in convert, after both sets are updated. addSelected and
         * removeSelected do not call it.
         */
        void onSelected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean);

        void onDeselected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean);
    }
}
