/*
 * Binds each top-level facet group as a titled row holding a three-column grid of its children,
 * drawn by a fresh ClassificationChildAdapter on each bind. The group's isopen flag is state
 * shared by both adapters. It picks the arrow icon and sets the child adapter's expanded flag,
 * which caps the grid at 12 cells while collapsed. When the child adapter reports new terms, they
 * are stored on the group and this whole list is rebound.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import org.jetbrains.annotations.NotNull;

public class ClassificationAdapter extends BaseQuickAdapter<FacetEntity, BaseViewHolder> {

    public Context context;

    public ClassificationAdapter(Context context, boolean isNormal) {
        super(LayoutRes.knowledge_dialog_classification_normal);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, FacetEntity item) {
        helper.setText(IdRes.com_top_text, item.title);
        RecyclerView recyclerView = helper.getView(IdRes.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // A new child adapter is built on every bind, so its expanded flag has to be reapplied
        // from item.isopen each time, as done below.
        ClassificationChildAdapter classificationChildAdapter = new ClassificationChildAdapter(context);
        recyclerView.setAdapter(classificationChildAdapter);

        classificationChildAdapter.setList(item.getChildren());
        classificationChildAdapter.setOnTermsChangedListener(terms -> {
            item.terms = terms;
            ClassificationAdapter.this.notifyDataSetChanged();
        });

        classificationChildAdapter.expanded = item.isopen;
        // The arrow matters only past 12 children. With 20 children it switches between 12 and 20
        // cells; with 12 or fewer it is hidden.
        helper.setGone(IdRes.iv_com_arrow_right, classificationChildAdapter.getData().size() <= 12);
        helper.setImageResource(IdRes.iv_com_arrow_right, item.isopen ? DrawableRes2.common_arrow_up_line : DrawableRes2.common_arrow_down_line);
        helper.getView(IdRes.iv_com_arrow_right).setOnClickListener(v -> {
            boolean isopen = !item.isopen;
            item.isopen = isopen;
            classificationChildAdapter.expanded = isopen;
            helper.setImageResource(IdRes.iv_com_arrow_right, item.isopen ? DrawableRes2.common_arrow_up_line : DrawableRes2.common_arrow_down_line);
            classificationChildAdapter.notifyDataSetChanged();
        });
    }
}
