/*
 * Lists search suggestions, each with its name rendered from HTML and a category label picked from
 * its numeric type, where types 1 to 5 map to string resources and any other type shows "--". The
 * label is shown only when a row's type differs from the type of the row bound just before it,
 * which lastType remembers, so a run of same-type suggestions gets one heading. This depends on
 * rows being bound in order, and resetType clears the memory so the first row of a fresh list
 * always shows its label.
 */
package com.huawei.android.klt.home.index.adapter;

import android.text.Html;

import app.analytics.events.HomeStringIds;
import app.resources.LayoutIds;
import app.learning.client.modules.home.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.home.data.bean.SearchHintBean;

import org.jetbrains.annotations.NotNull;

public class SearchHintAdapter extends BaseQuickAdapter<SearchHintBean.DataBean, BaseViewHolder> {
    public int lastType = -1;

    public SearchHintAdapter() {
        super(LayoutIds.home_search_hint_item);
    }

    public void resetType() {
        lastType = -1;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SearchHintBean.DataBean item) {
        int id;
        switch (item.type) {
            case 1:
                id = HomeStringIds.home_category_course;
                break;
            case 2:
                id = HomeStringIds.home_category_exams;
                break;
            case 3:
                id = HomeStringIds.home_category_knowledge;
                break;
            case 4:
                id = HomeStringIds.home_category_live;
                break;
            case 5:
                id = HomeStringIds.home_category_classes;
                break;
            default:
                id = -1;
                break;
        }
        if (id != -1) {
            holder.setText(ViewIds.tv_type, id);
        } else {
            holder.setText(ViewIds.tv_type, "--");
        }
        holder.setVisible(ViewIds.tv_type, checkTypeChanged(item.type));

        holder.setText(ViewIds.tv_hint_content, item.name == null ? "" : Html.fromHtml(item.name));
    }

    /**
     * For types 1, 1, 2 bound in turn this returns true, false, true, and lastType ends as 2.
     */
    public final boolean checkTypeChanged(int type) {
        if (lastType == -1) {
            lastType = type;
            return true;
        }
        if (lastType == type) {
            return false;
        }
        lastType = type;
        return true;
    }
}
