/*
 * Gives each cell of a grid list its share of the column and row gaps, and paints those gaps
 * behind the cells. The Builder collects the gap sizes and the colour, and the constructor copies
 * them once, so changing the Builder later has no effect. getItemOffsets derives each cell's
 * column from its adapter position and the span count, and onDraw fills strips beside and below
 * every laid-out child.
 */
package com.huawei.android.klt.widget.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid list: a horizontal gap between the columns and a vertical gap between the
 * rows, none on the outer edges. The gaps are painted in the builder's colour.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();

    public GridItemDecoration(Builder builder) {
        this.horizontalSpace = builder.horizontalSpace;
        this.verticalSpace = builder.verticalSpace;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any layout manager that is not a GridLayoutManager counts as one column, so the list then
     * gets only the row gaps.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // This takes every item to fill exactly one span, so position modulo span count is its
        // column.
        int column = position % spanCount;
        // Each column gives up the same share of the gaps, so all cells keep the same width.
        outRect.left = column * horizontalSpace / spanCount;
        // Example with 3 columns and a gap of 30: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, column 2 gets 20 and 0. Each column gives up 20 in total.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Only rows after the first get the vertical gap above them.
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without setColorResource the colour stays 0, which is fully transparent, so drawing is
        // skipped.
        if (paint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // One strip of the horizontal gap's width to the right of the child, then one strip of
            // the vertical gap's height below it, reaching across that right strip too.
            canvas.drawRect(right, child.getTop(), right + horizontalSpace, bottom, paint);
            canvas.drawRect(child.getLeft(), bottom, right + horizontalSpace, bottom + verticalSpace, paint);
        }
    }

    /**
     * Gap sizes and colour start at 0 until set.
     */
    public static class Builder {
        private final Context context;
        private int horizontalSpace;
        private int verticalSpace;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setHorizontalSpace(int horizontalSpace) {
            this.horizontalSpace = horizontalSpace;
            return this;
        }

        public Builder setVerticalSpace(int verticalSpace) {
            this.verticalSpace = verticalSpace;
            return this;
        }
    }
}
