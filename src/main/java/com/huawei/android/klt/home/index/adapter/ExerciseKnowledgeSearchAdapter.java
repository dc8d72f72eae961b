/*
 * Lists knowledge points found by a search. Names may contain HTML markup, and a tick icon marks
 * each selected row. Selection uses the same pair of id and bean sets and the same tap toggle as
 * ExerciseKnowledgeAdapter. The listener has that adapter's SelectionListener type, so one
 * listener can serve both lists.
 */
package com.huawei.android.klt.home.index.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

/**
 * <p> 习题编辑知识点搜索列表适配器 </p>
 */
public class ExerciseKnowledgeSearchAdapter extends BaseQuickAdapter<ExerciseKnowledgeListBean.DataBean.RecordsBean, BaseViewHolder> {

    public HashSet<String> selectedIds = new HashSet<>();
    public HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> selectedBeans = new HashSet<>();
    public ExerciseKnowledgeAdapter.SelectionListener listener;

    public ExerciseKnowledgeSearchAdapter() {
        super(LayoutRes.home_exercise_knowledge_search_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, final ExerciseKnowledgeListBean.DataBean.RecordsBean data) {
        if (data == null) return;
        // A null name shows as empty text, so Html.fromHtml is never called with null. Otherwise
        // the markup is rendered, for example bold tags around a matched word.
        holder.setText(IdRes.tv_hint_content, data.knowledgeName == null ? "" : Html.fromHtml(data.knowledgeName));
        final String knowledgeId = data.knowledgeId;
        ImageView iv = holder.findView(IdRes.iv_select);
        // The tick is shown or hidden in both branches, so recycled rows lose a stale tick. A
        // layout without iv_select still binds.
        if (selectedIds.contains(knowledgeId)) {
            if (iv != null) iv.setVisibility(View.VISIBLE);
        } else {
            if (iv != null) iv.setVisibility(View.GONE);
        }
        // The whole row takes the tap here, and the toggle reads selectedIds at click time, not at
        // bind time.
        holder.itemView.setOnClickListener(v -> {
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
            notifyDataSetChanged();
        });
    }

    public HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> getSelectedBeans() {
        return selectedBeans;
    }

    public void setListener(ExerciseKnowledgeAdapter.SelectionListener listener) {
        // A null argument is ignored, so a listener once set stays set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Unlike the list adapter, no redraw happens here; rows show the restored state only once they
     * are bound again. The ticks are made anew from history, so a point unticked in another list
     * shows unticked here.
     */
    public void restoreSelected(HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> history) {
        selectedIds.clear();
        for (ExerciseKnowledgeListBean.DataBean.RecordsBean bean : history) {
            selectedIds.add(bean.knowledgeId);
        }
        // The caller's set is held by reference, so taps and clearSelected here change that same
        // object.
        this.selectedBeans = history;
    }

    public void clearSelected() {
        // Unlike restoreSelected, this redraws at once, so every tick is hidden right away.
        selectedIds.clear();
        selectedBeans.clear();
        notifyDataSetChanged();
    }
}
