package com.huawei.android.klt.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.huawei.android.klt.widget.loading.KltLoadingView;

/**
 * The pull-to-refresh header of lists: a loading mark centred in a 60dp band. loadingView is
 * started and stopped by the list as the refresh runs.
 */
public class XListViewHeader extends LinearLayout {
    public KltLoadingView loadingView;

    public XListViewHeader(Context context) {
        this(context, null);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);
        loadingView = new KltLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A header does not open the list by itself; the refresh layout does that.
     */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
