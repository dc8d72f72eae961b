/*
 * Frame layout that inflates its own error layout and offers chainable setters for the message
 * text and for showing or removing the whole view.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

public class HomeErrorView extends FrameLayout {
    public HomeErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        FrameLayout.inflate(getContext(), LayoutRes.home_error_view, this);
    }

    public HomeErrorView setErrorMessage(String message) {
        TextView tvError = findViewById(IdRes.tv_error);
        // A null or empty message clears the text.
        tvError.setText(TextUtils.isEmpty(message) ? "" : message);
        return this;
    }

    public HomeErrorView setErrorVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in its parent.
        this.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
}
