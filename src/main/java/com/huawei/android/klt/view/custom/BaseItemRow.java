/*
 * Gives subclasses a shared row: a FrameLayout holding a horizontal LinearLayout, content, which
 * subclasses fill with their own children, and a 1px divider pinned to the bottom edge. Helpers
 * build dp sizes, single-line ellipsized texts and a grey ">" arrow, so every subclass shares one
 * look.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row built in code: a horizontal content line with a thin divider under it. The item
 * views of the school screens extend it.
 */
public class BaseItemRow extends FrameLayout {
    public LinearLayout content;
    public View divider;

    public BaseItemRow(Context context) {
        this(context, null);
    }

    public BaseItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row sets its own full-width, wrap-height params; a parent that adds it with params
        // of its own replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        content.setPadding(pad, dp(12), pad, dp(12));
        // With 12dp padding above and below, this minimum keeps short rows at 56dp.
        content.setMinimumHeight(dp(56));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        // Height 1 is a raw pixel, not dp. Gravity.BOTTOM lays the line over the bottom edge of
        // the content, and the left margin matches the content padding so the line starts under
        // the text.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        lp.leftMargin = pad;
        addView(divider, lp);
    }

    public int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    public TextView newText(float sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }

    public TextView newMoreArrow() {
        TextView more = newText(18, Color.parseColor("#FF999999"));
        more.setText(">");
        more.setPadding(dp(8), 0, 0, 0);
        return more;
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
