/*
 * Moves and shrinks a RelativeLayout child inside a CoordinatorLayout as a RelativeLayout
 * dependency moves. On the first change callback it captures the child's starting geometry. Each
 * callback then maps the dependency's Y offset, as a fraction of its height capped at 1, onto the
 * child's X, Y, width and height.
 */
package com.huawei.android.klt.home.index.ui.home.widget.havior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SearchBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    /**
     * Subtracted from originX to get travelX, so at fraction 1 the child's X ends at exactly this
     * value.
     */
    private final static int distance = 700;
    public int originX = 0;
    public int travelX = 0;
    public int widthShrink = 0;
    public int originY = 0;
    public int travelY = 0;
    public int startHeight;
    public int startWidth = 0;

    public SearchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RelativeLayout child, @NonNull View dependency) {
        return dependency instanceof RelativeLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull RelativeLayout child, @NonNull View dependency) {
        // capture the starting geometry once
        if (originX == 0 || originY == 0) {
            // Capture runs again on later callbacks while either origin is still 0, for example
            // when views report zero size before layout.
            originX = dependency.getWidth() / 2 - child.getWidth() / 2;
            travelX = originX - distance;
            widthShrink = child.getWidth();

            originY = dependency.getHeight() / 2;
            travelY = (int) (child.getHeight() / 1.5f);
            startWidth = child.getWidth();
            startHeight = child.getHeight();
        }

        float delatY = dependency.getY();
        // Only the upper bound is capped; a negative Y gives a negative fraction. E.g. Y 150 over
        // height 300 gives 0.5, halving width and height.
        float percent = delatY / dependency.getHeight();
        if (percent >= 1) {
            percent = 1;
        }

        child.setX(originX - travelX * percent);
        // E.g. originY 400, travelY 60 and fraction 0.5 give (400 - 30) * 2 = 740.
        child.setY((originY - travelY * percent) * 2);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) (startWidth - widthShrink * percent);
            layoutParams.height = (int) (startHeight - startHeight * percent);
            child.setLayoutParams(layoutParams);
        }

        return true;
    }
}
