/*
 * Highlights the search keyword in the course picker's search results by overriding how each row's
 * name is bound. With a keyword set, every case-insensitive match in the name is coloured;
 * otherwise the plain name is shown. setKeyword updates the keyword field, and bindName reads it
 * each time a row is bound, so rows bound after a change use the new keyword.
 */
package com.huawei.android.klt.home.coursepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;

import java.util.List;
import java.util.Locale;

/**
 * The search results of the course picker: like the picker's list, with every occurrence of the
 * searched keyword in a name shown in the accent colour.
 */
public class CourseSearchAdapter extends CoursePickerAdapter {
    /**
     * Read on every bind; an empty or null value turns highlighting off.
     */
    public String keyword = "";

    public CourseSearchAdapter(Context context, List<CoursePickerBean> data, List<CoursePickerBean> defaultSelected) {
        super(context, data, defaultSelected);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public void bindName(TextView nameView, CoursePickerBean bean) {
        String name = bean.name == null ? "" : bean.name;
        // This check also protects the loop below, because indexOf with an empty key keeps
        // returning the same index and the loop would never end.
        if (TextUtils.isEmpty(keyword)) {
            nameView.setText(name);
            return;
        }
        SpannableString text = new SpannableString(name);
        // The colour depends on the inherited teamTarget flag.
        int color = Color.parseColor(teamTarget ? "#FF0D94FF" : "#FF25A4C0");
        String lowerName = name.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int from = lowerName.indexOf(lowerKey);
        while (from >= 0) {
            text.setSpan(new ForegroundColorSpan(color), from, from + lowerKey.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the end of the last match, so matches never overlap:
            // for the name "aaaa" and the key "aa", spans cover 0 to 2 and 2 to 4.
            from = lowerName.indexOf(lowerKey, from + lowerKey.length());
        }
        nameView.setText(text);
    }
}
