package com.huawei.android.klt.widget.titilebar.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.android.klt.widget.custom.KltTitleBar;

/**
 * The common title bar: the app's title bar (left, center and right parts, bottom line) whose
 * clicks go to an OnTitleBarListener with the action codes of KltTitleBar.
 */
public class CommonTitleBar extends KltTitleBar {

    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
