/*
 * Item decoration that sets only left and right offsets, from each item's adapter position and the
 * adapter's item count. The Left and Margin setters are aliases for the start and end spaces.
 */
package com.huawei.android.klt.widget.suggestions;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list: a gap of the given width between neighbouring items, and its
 * own space before the first item and after the last one (none unless set).
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private int startSpace;
    private int endSpace;

    public HorizontalDecoration(int space) {
        this.space = space;
    }

    public void setStartSpace(int startSpace) {
        this.startSpace = startSpace;
    }

    public void setEndSpace(int endSpace) {
        this.endSpace = endSpace;
    }

    public void setLeftSpace(int leftSpace) {
        setStartSpace(leftSpace);
    }

    public void setRightSpace(int rightSpace) {
        setEndSpace(rightSpace);
    }

    public void setLeftMargin(int leftMargin) {
        setStartSpace(leftMargin);
    }

    public void setRightMargin(int rightMargin) {
        setEndSpace(rightMargin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the offsets it was
        // given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With no adapter the count is 0, so no position counts as last and no end space is added.
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // For three items, item 0 gets startSpace on its left and items 1 and 2 get space. Only
        // item 2 gets endSpace on its right. A lone item gets both startSpace and endSpace.
        outRect.left = position == 0 ? startSpace : space;
        outRect.right = position == count - 1 ? endSpace : 0;
    }
}
