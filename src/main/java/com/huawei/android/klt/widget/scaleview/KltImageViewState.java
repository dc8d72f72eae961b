package com.huawei.android.klt.widget.scaleview;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Serializable snapshot of the scale, center and orientation of a scaled image view. The center is
 * kept as two floats rather than a PointF.
 */
public class KltImageViewState implements Serializable {
    public static final long serialVersionUID = 597418460626134852L;

    public final float scale;
    public final float centerX;
    public final float centerY;
    public final int orientation;

    public KltImageViewState(float scale, @NonNull PointF center, int orientation) {
        this.scale = scale;
        centerX = center.x;
        centerY = center.y;
        this.orientation = orientation;
    }

    /**
     * The scale set on the view.
     * @return the scale.
     */
    public float getScale() {
        return scale;
    }

    /**
     * The actual center of the view.
     * @return the center.
     */
    @NonNull
    public PointF getCenter() {
        // Returns a new PointF on every call, so changing the result does not alter this state.
        return new PointF(centerX, centerY);
    }

    /**
     * The orientation set on the view.
     * @return the orientation.
     */
    public int getOrientation() {
        return orientation;
    }

}
