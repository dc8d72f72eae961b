/*
 * Lists resource libraries in a popup and highlights the library whose id equals selectedLibId, or
 * the first row when no id is selected.
 */
package com.huawei.android.klt.knowledge.business.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;

import org.jetbrains.annotations.NotNull;

public class HomeKnowledgeBasePopAdapter extends BaseQuickAdapter<ResourceLibEntity, BaseViewHolder> {

    /**
     * Starts as "", so the first row is highlighted until a library id is assigned.
     */
    public String selectedLibId = "";

    public HomeKnowledgeBasePopAdapter() {
        super(LayoutRes.knowledge_pop_home_knowledge_base);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ResourceLibEntity knowledgeRsLibsBean) {
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(IdRes.tv_title, knowledgeRsLibsBean.getLibName());

        ImageView ivRight = baseViewHolder.getView(IdRes.iv_right);
        TextView tvTitle = baseViewHolder.getView(IdRes.tv_title);

        // && binds tighter than ||, so the test is (no id and first row) or an id match.
        // Highlighted rows get blue text and a visible right-hand icon. Other rows get grey text
        // with the icon INVISIBLE, so the layout keeps its space.
        if (TextUtils.isEmpty(selectedLibId) && position == 0 || selectedLibId.equals(knowledgeRsLibsBean.getLibId())){
            tvTitle.setTextColor(Color.parseColor("#0D94FF"));
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(Color.parseColor("#333333"));
            ivRight.setVisibility(View.INVISIBLE);
        }
    }
}
