/*
 * Renders a compact status tag. setStatus picks green for 1 and grey for anything else, takes its
 * text from ViewDataUtils.getStatusText, and draws a thin rounded outline in the same colour. No
 * border appears until setStatus is first called.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.android.klt.widget.ViewDataUtils;

/**
 * A small label showing whether a learning map is enabled (status 1) or disabled (any other value),
 * in green or grey.
 */
public class StatusTextView extends AppCompatTextView {
    public StatusTextView(Context context) {
        this(context, null);
    }

    public StatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padH = dp(6);
        int padV = dp(2);
        setPadding(padH, padV, padH, padV);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    }

    public void setStatus(int status) {
        int color = status == 1 ? Color.parseColor("#20B35A") : Color.parseColor("#999999");
        setText(ViewDataUtils.getStatusText(status));
        setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(2));
        // Half a dp rounded down, but never below 1 px: at density 3, 3 / 2 = 1 px; at density 1,
        // 1 / 2 = 0 becomes 1.
        background.setStroke(Math.max(1, dp(1) / 2), color);
        setBackground(background);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }
}
