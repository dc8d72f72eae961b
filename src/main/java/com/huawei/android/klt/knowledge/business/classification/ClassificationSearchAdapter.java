/*
 * Binds classification search results into rows that show the title followed by its domain name in
 * parentheses, with literal keyword matches highlighted when a search keyword is set. Tapping a
 * row flips the item's chosen flag, puts the item into a set shared with the owner, and rebinds
 * that row so the arrow marker follows the new state.
 */
package com.huawei.android.klt.knowledge.business.classification;

import android.text.Html;
import android.text.TextUtils;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：搜索适配器
 */
public class ClassificationSearchAdapter extends BaseQuickAdapter<FacetEntity, BaseViewHolder> {

    /**
     * The owning dialog sets this before it replaces the list. Null or empty turns highlighting
     * off.
     */
    public String searchKeyword;
    public HashSet<FacetEntity> selectedItems;

    public ClassificationSearchAdapter(HashSet<FacetEntity> data) {
        super(LayoutRes.knowledge_dialog_classification_search_item);
        // Keeps the caller's set instance, so the owner sees every item added on click.
        this.selectedItems = data;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, FacetEntity item) {
        String title = item.title + "（" + item.domaonName + "）";
        if (!TextUtils.isEmpty(searchKeyword)) {
            // 高亮显示关键字（按字面匹配）
            String safeKeyword = TextUtils.htmlEncode(searchKeyword);
            // Both sides are HTML-encoded before matching. A keyword such as "a<b" becomes
            // "a&lt;b" and still matches the encoded title. Every occurrence is wrapped, and
            // matching is case-sensitive.
            title = TextUtils.htmlEncode(title).replace(safeKeyword, "<font color=\"#0d94ff\">" + safeKeyword + "</font>");
            helper.setText(IdRes.com_top_text, Html.fromHtml(title));
        } else {
            helper.setText(IdRes.com_top_text, title);
        }
        // The arrow shows only for chosen items.
        helper.setGone(IdRes.iv_com_arrow_right, !item.isChoosed);
        helper.itemView.setOnClickListener(v -> {
            item.isChoosed = !item.isChoosed;
            // A second tap clears the flag but leaves the item in the set, so isChoosed tells
            // whether the item is currently chosen.
            selectedItems.add(item);
            notifyItemChanged(helper.getLayoutPosition());
        });
    }
}
