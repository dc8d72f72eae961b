/*
 * Nested scroll view that inflates a shadow-with-footer layout into itself and pads its own top by
 * 16 dp, with clipping to padding turned off.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.LayoutRes;

/**
 * 卡片下面加载了一层阴影
 */

public class HomeShadowLayout extends NestedScrollView {
    public HomeShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public final int dpToPx(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public final void initLayout() {
        // inflate with a root attaches the layout to this view and returns that root, so rootView
        // is this scroll view and the padding applies to it. clipToPadding false lets content draw
        // inside the 16 dp top padding instead of being cut off there.
        FrameLayout rootView = (NestedScrollView) FrameLayout.inflate(getContext(), LayoutRes.home_shadow_with_footter_layout, this);
        rootView.setClipToPadding(false);
        rootView.setPaddingRelative(0, dpToPx(16), 0, 0);
    }
}
