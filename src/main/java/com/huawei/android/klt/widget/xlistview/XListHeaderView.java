package com.huawei.android.klt.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pull-to-refresh header: a turning mark (refreshView) with a line of hint text under it (which
 * pages may restyle or hide), centred in a band at least 56dp high.
 */
public class XListHeaderView extends LinearLayout {
    public XRefreshMarkView refreshView;
    public TextView hintTextView;

    public XListHeaderView(Context context) {
        this(context, null);
    }

    public XListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(56));
        int padding = dp(8);
        setPadding(0, padding, 0, padding);
        refreshView = new XRefreshMarkView(context);
        int size = dp(24);
        addView(refreshView, new LayoutParams(size, size));
        hintTextView = new TextView(context);
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hintTextView.setTextColor(Color.parseColor("#FF999999"));
        hintTextView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(4);
        addView(hintTextView, textParams);
    }

    public TextView getHintTextView() {
        return hintTextView;
    }

    /**
     * A header does not open the list by itself; the refresh layout does that.
     */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
