/*
 * Draws a centred row of count dots and gives the dot at index current the selected colour.
 * setCount and setSpace ask for a new layout because they change the width, while
 * setCurrentPosition only redraws.
 */
package com.huawei.android.klt.compre.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Dots under a banner, one per page; the dot of the current page is drawn in the selected colour.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float space;
    private int normalColor = Color.parseColor("#4D000000");
    private int selectedColor = Color.parseColor("#0D94FF");
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dots are 3 dp in radius, with an 8 dp gap until setSpace changes it.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * Gap between two dots, in pixels.
     */
    public void setSpace(float space) {
        this.space = space;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the dots, their gaps and the padding: 3 dots of radius 3 dp with an 8 dp
        // gap take 3 × 6 + 2 × 8 = 34 dp. resolveSize then bounds this by the parent's spec.
        int width = count <= 0 ? 0 : (int) (count * radius * 2 + (count - 1) * space) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page gets no dot, though measuring still reserves room for it.
        if (count <= 1) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * space;
        // Drawing starts at the centre of the first dot so the row sits centred in the full width;
        // padding is not taken into account here.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + space;
        }
    }
}
