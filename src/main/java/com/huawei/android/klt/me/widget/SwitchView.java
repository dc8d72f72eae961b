/*
 * Draws a switch whose track colour and thumb side follow the opened flag, redrawing only when
 * setOpened changes it.
 */
package com.huawei.android.klt.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. It shows the state set with
 * setOpened; a tap does not change it by itself, so the owner decides (after saving) what to
 * show.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = Color.parseColor("#0D94FF");
    private static final int COLOR_OFF = Color.parseColor("#FFDDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so the view takes taps and its click listener fires.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        // Invalidating only on a real change skips needless redraws.
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 44 by 24 dp plus padding, and resolveSize lets an exact or smaller
        // parent limit win; at density 3 with no padding that asks for 132 by 72 pixels.
        int width = resolveSize((int) (44 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (24 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Padding that leaves no room draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the inner height, so the track's ends are half circles and the thumb fits in one.
        float radius = (bottom - top) / 2f;
        track.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The thumb is 15% of the radius smaller than the track's end: a 72-pixel track gives
        // radius 36, inset 5.4 and thumb radius 30.6.
        float inset = radius * 0.15f;
        // The thumb's centre sits at the right end when opened and at the left end when closed.
        float cx = opened ? right - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }
}
