/*
 * A Behavior for a KltTitleBar that, on each dependent change, computes how far the dependency has
 * moved as a fraction of twice the title bar's bottom edge, capped at 1. Choosing which views
 * count as dependencies is left to the base Behavior.
 */
package com.huawei.android.klt.home.index.ui.home.widget.havior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.huawei.android.klt.widget.custom.KltTitleBar;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<KltTitleBar> {
    /**
     * Set on the first callback to twice the title bar's bottom; it is recomputed while that
     * bottom is still 0.
     */
    public int scrollRange = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull KltTitleBar child, @NonNull View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull KltTitleBar child, @NonNull View dependency) {
        if (scrollRange == 0) {
            scrollRange = child.getBottom() * 2;
        }
        float delatY = dependency.getY();
        // E.g. a bottom of 120 gives a range of 240, so dependency Y 60 gives 0.25 and Y 300 is
        // capped to 1.
        float percent = delatY / scrollRange;
        if (percent > 1) {
            percent = 1;
        } else if (percent != 1) {
        }
        // Returning true tells CoordinatorLayout the child changed on every dependent change.
        return true;
    }
}
