/*
 * Label-and-count tile that inflates its own layout and takes both strings from XML attributes.
 * Setters change the strings afterward.
 */
package com.huawei.android.klt.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.analytics.events.StyleableIds;
import app.resources.ids.ViewIds;

public class MainCountItemView extends RelativeLayout {
    public TextView labelView;
    public TextView countView;

    public MainCountItemView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The count is a string, so callers format numbers themselves. Nothing happens if the layout
     * lacks the count view.
     */
    public void setCount(@Nullable String count) {
        TextView textView = this.countView;
        if (textView != null) {
            textView.setText(count);
        }
    }

    public void setLabel(@Nullable String label) {
        TextView textView = this.labelView;
        if (textView != null) {
            textView.setText(label);
        }
    }

    /**
     * Children are found before the setters run. A missing attribute gives null, which shows as
     * empty text. The typed array is recycled after both reads.
     */
    public MainCountItemView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.me_main_count_item, this);
        this.labelView = (TextView) findViewById(ViewIds.label_text);
        this.countView = (TextView) findViewById(ViewIds.count_text);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.MainCountItemView);
        String label = typedArray.getString(StyleableIds.MainCountItemView_mciv_label);
        String count = typedArray.getString(StyleableIds.MainCountItemView_mciv_count);
        setLabel(label);
        setCount(count);
        typedArray.recycle();
    }
}
