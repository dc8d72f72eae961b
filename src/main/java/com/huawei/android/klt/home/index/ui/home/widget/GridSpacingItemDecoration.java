/*
 * Item decoration that gives every grid item the same inset on all four sides, half the spacing
 * passed in, so neighbouring items end up a full spacing apart and the outer edges get half.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 画笔
     */
    public Paint paint = new Paint();

    /**
     * 边距,px
     */
    public int spacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingKt) {
        paint.setColor(Color.BLUE);
        // Integer halving: 16 px gives 8 px per side and 16 px between items, while an odd 15
        // gives 7.
        spacing = spacingKt / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
