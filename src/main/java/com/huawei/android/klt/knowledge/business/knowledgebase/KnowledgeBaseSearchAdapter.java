/*
 * Highlights each occurrence of the search keyword in article titles. convert lets the base
 * adapter bind the row, then replaces the title with HTML from highlight when a keyword is set.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import app.analytics.events.IdRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.knowledge.business.home.adapter.KnowledgeBaseAdapter2;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class KnowledgeBaseSearchAdapter extends KnowledgeBaseAdapter2 {

    public String keyword = "";

    @Override
    public void convert(@NotNull BaseViewHolder holder, LibArticlesEntity item) {
        super.convert(holder, item);
        // 处理关键字高亮显示
        TextView textView = holder.getView(IdRes.tvTitle);
        if (!TextUtils.isEmpty(keyword)) {
            // Pattern.quote makes the keyword match literally. The title pieces and the keyword
            // are HTML-escaped before being parsed as HTML.
            textView.setText(Html.fromHtml(highlight(item.getTitle(), keyword)));
        } else {
            textView.setText(item.getTitle());
        }
    }

    /**
     * convert reads the keyword at bind time, so rows already bound keep their old text until they
     * are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private static String highlight(String title, String keyword) {
        StringBuilder sb = new StringBuilder();
        // A limit of -1 keeps trailing empty pieces, so each match adds one colored span. For
        // example, "abab" split by "b" gives [a, a, ""] and renders both b's colored. Matching is
        // case-sensitive.
        String[] parts = title.split(Pattern.quote(keyword), -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append("<font color=\"#0d94ff\">").append(TextUtils.htmlEncode(keyword)).append("</font>");
            }
            sb.append(TextUtils.htmlEncode(parts[i]));
        }
        return sb.toString();
    }
}
