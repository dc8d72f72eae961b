/*
 * Builds a vertical box in code with a darker 14sp title over a lighter 12sp content, and shows or
 * hides the box and each line from what update is given; clear empties both texts and hides the
 * box.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The note (bulletin) box of the live operate view: a title over its content.
 */
public class LiveNoteView extends LinearLayout {

    public final TextView titleView;
    public final TextView contentView;

    public LiveNoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#FF666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each line is hidden on its own when its text is null or empty, and visible false hides the
     * whole box even with text; for example, update(true, "", "Room rules") shows only the content
     * line.
     */
    public void update(boolean visible, String title, String content) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void clear() {
        titleView.setText("");
        contentView.setText("");
        setVisibility(GONE);
    }
}
