/*
 * RecyclerView whose height is capped by a layout attribute that is read once, in the constructor.
 */
package com.huawei.android.klt.compre.points.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import host.resource.StyleableResources;

/**
 * 最大高度的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    /**
     * 带参构造
     */
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.HostMaxHeightRecyclerView);
        // Falls back to the current maxHeight of 0 when the attribute is absent, which leaves
        // height unlimited.
        maxHeight = typedArray.getLayoutDimension(StyleableResources.HostMaxHeightRecyclerView_HostMaxHeight,
            maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets the list shrink to its content but never exceed the cap: with a 300 px cap
        // and 120 px of items, it measures 120 px. A cap of 0 or less keeps the parent's spec.
        super.onMeasure(widthSpec,
            maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }

}
