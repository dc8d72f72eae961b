/*
 * Clips child drawing to the band below a settable top offset: setClipTop stores the offset and
 * asks for a redraw, and dispatchDraw applies the clip only while the offset is positive.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that draws nothing above its clip top, so content scrolling up disappears
 * under a header that moves with it.
 */
public class ClipCoordinatorLayout extends CoordinatorLayout {
    private float clipTop;

    public ClipCoordinatorLayout(Context context) {
        super(context);
    }

    public ClipCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipTop(float clipTop) {
        // Negative offsets clamp to zero, which turns clipping off, and a redraw happens only when
        // the stored value actually changes.
        float value = Math.max(0f, clipTop);
        if (value != this.clipTop) {
            this.clipTop = value;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipTop <= 0f) {
            super.dispatchDraw(canvas);
            return;
        }
        // Saving first lets restoreToCount undo the clip, so anything drawn after the children is
        // not cut.
        int save = canvas.save();
        canvas.clipRect(0f, clipTop, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
