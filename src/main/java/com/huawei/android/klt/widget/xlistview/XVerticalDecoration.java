package com.huawei.android.klt.widget.xlistview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing and divider lines for a linear list. Between two items it leaves the divider height
 * (or, when none is set, the top space) and fills it with the divider colour, inset by the
 * margins. The first item gets the first-item space (or the top space, plus a divider when
 * showFirst is set), the last one the bottom space, every item the start and end spaces, and the
 * edge space goes before the first and after the last item. Orientation 0 lays the same spaces
 * out horizontally. All sizes are pixels.
 */
public class XVerticalDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect lineRect = new Rect();

    public int orientation = VERTICAL;
    public int dividerColor = Color.TRANSPARENT;
    public int dividerHeight;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int topSpace;
    public int bottomSpace;
    public int startSpace;
    public int endSpace;
    public int edgeSpace;
    /** Space before the first item; negative while unset, so the top space applies. */
    public int firstItemSpace = -1;
    public boolean showFirst;

    public XVerticalDecoration() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dividerColor);
    }

    // ---------------------------------------------------------------- divider

    public void setDividerColor(int color) {
        dividerColor = color;
        paint.setColor(color);
    }

    public void setColor(int color) {
        setDividerColor(color);
    }

    public void setDividerHeight(int height) {
        dividerHeight = Math.max(0, height);
    }

    public void setHeight(int height) {
        setDividerHeight(height);
    }

    public void setDividerSize(int size) {
        setDividerHeight(size);
    }

    public void setDividerSpace(int space) {
        setDividerHeight(space);
    }

    public void setSpace(int space) {
        setDividerHeight(space);
    }

    public void setSpacing(int space) {
        setDividerHeight(space);
    }

    public void setItemSpace(int space) {
        setDividerHeight(space);
    }

    // ---------------------------------------------------------------- line insets

    public void setMarginLeft(int margin) {
        marginLeft = margin;
    }

    public void setMarginStart(int margin) {
        setMarginLeft(margin);
    }

    public void setLeftPadding(int padding) {
        setMarginLeft(padding);
    }

    public void setPaddingLeft(int padding) {
        setMarginLeft(padding);
    }

    public void setMarginRight(int margin) {
        marginRight = margin;
    }

    public void setRightPadding(int padding) {
        setMarginRight(padding);
    }

    public void setPaddingRight(int padding) {
        setMarginRight(padding);
    }

    /** Offset of the line from the top of the gap it is drawn in. */
    public void setMarginTop(int margin) {
        marginTop = margin;
    }

    // ---------------------------------------------------------------- item spaces

    public void setTopSpace(int space) {
        topSpace = space;
    }

    public void setBottomSpace(int space) {
        bottomSpace = space;
    }

    public void setFirstItemSpace(int space) {
        firstItemSpace = space;
    }

    public void setStartSpace(int space) {
        startSpace = space;
    }

    public void setLeftSpace(int space) {
        setStartSpace(space);
    }

    public void setEndSpace(int space) {
        endSpace = space;
    }

    public void setRightSpace(int space) {
        setEndSpace(space);
    }

    /** Start and end space of every item. */
    public void setSideMargin(int margin) {
        startSpace = margin;
        endSpace = margin;
    }

    public void setEdgeSpace(int space) {
        edgeSpace = space;
    }

    public void setEdgeSpacing(int space) {
        setEdgeSpace(space);
    }

    public void setShowFirst(boolean show) {
        showFirst = show;
    }

    /** 0 for a horizontal list, 1 (the default) for a vertical one. */
    public void setOrientation(int orientation) {
        this.orientation = orientation == HORIZONTAL ? HORIZONTAL : VERTICAL;
    }

    // ---------------------------------------------------------------- layout

    private int gap() {
        return dividerHeight > 0 ? dividerHeight : topSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before;
        if (position == 0) {
            before = edgeSpace + (firstItemSpace >= 0 ? firstItemSpace : topSpace);
            if (showFirst) {
                before += dividerHeight;
            }
        } else {
            before = gap();
        }
        int after = position == count - 1 ? bottomSpace + edgeSpace : 0;
        if (orientation == VERTICAL) {
            outRect.set(startSpace, before, endSpace, after);
        } else {
            outRect.set(before, startSpace, after, endSpace);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (Color.alpha(dividerColor) == 0 || gap() <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (position == 0 && !showFirst)) {
                continue;
            }
            int size = position == 0 ? dividerHeight : gap();
            if (size <= 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                int top = bottom - size + marginTop;
                int left = parent.getPaddingLeft() + marginLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
                lineRect.set(left, top, right, bottom);
            } else {
                int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                int left = right - size;
                int top = parent.getPaddingTop() + marginTop;
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                lineRect.set(left, top, right, bottom);
            }
            if (lineRect.width() > 0 && lineRect.height() > 0) {
                canvas.drawRect(lineRect, paint);
            }
        }
    }
}
