package com.huawei.android.klt.widget.titilebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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

    /**
     * Sets the bar up to sit over full-screen content (a camera preview): transparent, no bottom
     * line, filling the status bar.
     */
    public void setUp() {
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        if (getBottomLine() != null) {
            getBottomLine().setVisibility(GONE);
        }
        setStatusBarColor(android.graphics.Color.TRANSPARENT);
        setStatusBarMode();
    }

    /**
     * A title bar listener under the names some pages implement: onClicked goes to
     * onTitleBarItemClick, which goes to onTitleBarClick unless the page implements it itself.
     */
    public interface TitleBarListener extends OnTitleBarListener {
        default void onTitleBarClick(View v, int action, String extra) {
        }

        default void onTitleBarItemClick(View v, int action, String name) {
            onTitleBarClick(v, action, name);
        }

        @Override
        default void onClicked(View v, int action, String extra) {
            onTitleBarItemClick(v, action, extra);
        }
    }
}
