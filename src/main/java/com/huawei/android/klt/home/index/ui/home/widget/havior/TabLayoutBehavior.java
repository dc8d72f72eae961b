/*
 * Slides a ConstraintLayout child vertically as a ConstraintLayout dependency moves in a
 * CoordinatorLayout. Its resting Y sits the child's height above the dependency's bottom, captured
 * once, and it travels linearly toward 1.6 times the child's height as the dependency's Y reaches
 * its own height.
 */
package com.huawei.android.klt.home.index.ui.home.widget.havior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TabLayoutBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {

    private static final float TAB_RATIO = 1.6f;
    public int originY = 0;
    public int travelY = 0;

    public TabLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child, @NonNull View dependency) {
        return dependency instanceof ConstraintLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child, @NonNull View dependency) {
        float delatY = dependency.getY();
        // The fraction is computed before the origin capture and is capped at 1 only from above.
        float percent = delatY / dependency.getHeight();
        if (percent >= 1) {
            percent = 1;
        }
        // capture the starting position once
        if (originY == 0) {
            originY = dependency.getBottom() - child.getHeight();
            // The child slides from originY toward 1.6 times its own height: a child 100 high with
            // the dependency bottom at 600 gives originY 500 and travelY 340, so fraction 0.5 puts
            // it at 330.
            travelY = (int) (originY - child.getHeight() * TAB_RATIO);
        }

        // Returning true tells CoordinatorLayout that the child's position changed.
        child.setY(originY - travelY * percent);
        return true;
    }

}
