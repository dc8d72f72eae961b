/*
 * Binds child catalogs to rows that show the title, the document count in parentheses and a
 * right-hand icon. Rows with sub-catalogs always get a gray arrow and a dark title. Leaf rows get
 * a blue title and a marker only when their id equals selectedId, which CataLogFrg keeps in step
 * with its TabDialog.
 */
package com.huawei.android.klt.knowledge.business.catalog;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ViewUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;

import org.jetbrains.annotations.NotNull;

/**
 * description classify adapter
 */

public class CataLogFrgAdapter extends BaseQuickAdapter<CataLogEntity, BaseViewHolder> {
    /**
     * Starts as "" so the equals checks in convert have a non-null receiver before setSelectedId
     * is called.
     */
    public String selectedId = "";

    public CataLogFrgAdapter() {
        super(LayoutRes.knowledge_item_catelog);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CataLogEntity item) {
        TextView titleView = holder.getView(IdRes.tv_title);
        TextView quantityView = holder.getView(IdRes.tv_quantity);
        ImageView rightImage = holder.getView(IdRes.iv_right);


        titleView.setText(item.getTitle());
        quantityView.setText("(" + item.getDocumentCount() + ")");

        // A sub-catalog row is never shown as selected, even if its id matches selectedId.
        if (item.hasSubCatalog) {
            ViewUtils.setIconDrawable(rightImage, DrawableRes2.common_arrow_right_gray, ColorRes.knowledge_gray_dddddd);
            rightImage.setBackgroundResource(0);
            titleView.setTextColor(Color.parseColor("#333333"));
        } else {
            titleView.setTextColor(Color.parseColor(selectedId.equals(item.id) ? "#0d94ff" : "#333333"));
            if (selectedId.equals(item.id)) {
                // The selected marker is set as a background, and the unselected path clears
                // both the image drawable and the background.
                rightImage.setBackgroundResource(DrawableRes2.common_radio_line_blue);
            } else {
                rightImage.setImageDrawable(null);
                rightImage.setBackgroundResource(0);
            }
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
