/*
 * Passes space unchanged to the widget HorizontalDecoration and adds no behaviour.
 */
package com.huawei.android.klt.home.index.widget;

public class HorizontalDecoration extends com.huawei.android.klt.widget.suggestions.HorizontalDecoration {
    public HorizontalDecoration(int space) {
        super(space);
    }
}
