/*
 * Shows a breadcrumb row for the directory-selection page, one item per category tree node, using
 * the item list and view holder from HomeBaseAdapter. Each item shows its node's title. The last
 * position is styled as the current level: iv_more is hidden and the text takes a fixed parsed
 * color. Every earlier position shows iv_more and uses the host text color.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.shared.base.core.util.ColorUtils;
import app.analytics.events.ColorResources;
import app.learning.client.modules.home.ViewIds;
import app.resources.LayoutIds;

import com.huawei.android.klt.data.tree.DataTree;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean;

import org.jetbrains.annotations.NotNull;

/**
 * 选择目录页面导航栏适配器
 */
public class HomeSectionCrumbAdapter extends HomeBaseAdapter<DataTree<TemplateCategoryBean.Category>> {
    @Override
    public int getLayoutId() {
        return LayoutIds.home_section_crumb_view;
    }

    @Override
    public void bindItem(Context context, @NonNull @NotNull ViewHolder viewHolder, DataTree<TemplateCategoryBean.Category> item, int pos, int viewType) {
        // A node without data leaves tvName as it is.
        if (item.getData() != null) {
            viewHolder.setText(ViewIds.tvName, item.getData().getTitle());
        }
        // For example, with three items only position 2 hides iv_more. Both branches set
        // visibility and color, so a recycled view never keeps the other state.
        if (pos == getItems().size() - 1) {
            viewHolder.getView(ViewIds.iv_more).setVisibility(View.GONE);
            viewHolder.setTextColor(ViewIds.tvName, ColorUtils.parseColor("#999999"));
        } else {
            viewHolder.getView(ViewIds.iv_more).setVisibility(View.VISIBLE);
            viewHolder.setTextColor(ViewIds.tvName, context.getColor(ColorResources.host_text_color));
        }
    }
}
