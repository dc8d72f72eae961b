/*
 * Clips the layout and its children to a rounded rectangle that fills the view's bounds, using a
 * view outline provider and outline clipping, with a default radius of 8 dp.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A relative layout whose content is clipped to rounded corners, so a video or image placed in it
 * keeps the card's corners.
 */
public class ShapeRelativeLayout extends RelativeLayout {

    /**
     * Read each time the outline is computed, so a new value only shows after the outline is
     * recalculated, for example by invalidateOutline or a size change.
     */
    public float cornerRadius;

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8 dp to pixels for the current display density.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without this, the outline would only shape the shadow and would not clip the children.
        setClipToOutline(true);
    }
}
