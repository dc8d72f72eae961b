/*
 * Draws a filled, anti-aliased triangle whose colour and pointing direction come from XML
 * attributes. The constructor builds the paint and path in init, then replaces the colour and
 * direction with the styled attribute values. onMeasure stores the size in the width and height
 * fields, using the exact measure spec or a 10 by 6 dp default. onDraw then places the three
 * vertices from those fields, so measuring must happen before drawing.
 */
package com.huawei.android.klt.video.home.dialog.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.base.modules.widget.Colors;
import com.learning.android.platform.video.Styleables;

public class VideoTriangleView extends View {
    /**
     * A colour resource id, not a colour value; it is resolved through ContextCompat only when
     * trv_color is absent from the attributes.
     */
    public static final int DEFAULT_COLOR = Colors.host_white;
    public int color;
    public int direction;
    public int height;
    public Paint paint;
    public Path path;
    public int width;

    /**
     * Used for XML inflation; it passes defStyleAttr 0, so only the attributes and the theme
     * supply trv_color and trv_direction.
     */
    public VideoTriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must run before the attributes are read: it creates the paint that setColor needs and sets
     * direction to 0, which becomes the fallback for trv_direction.
     */
    public final void init() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.path = new Path();
        this.direction = 0;
    }

    public VideoTriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleables.TriangleView, 0, 0);
        this.color = ta.getColor(Styleables.TriangleView_trv_color, ContextCompat.getColor(getContext(), DEFAULT_COLOR));
        this.direction = ta.getInt(Styleables.TriangleView_trv_direction, this.direction);
        // Both values are read before recycling, because the TypedArray must not be touched
        // afterwards.
        ta.recycle();
        // The paint takes the colour only here, so a later change to the color field alone does
        // not change what is drawn.
        this.paint.setColor(this.color);
    }

    // direction: 0 points up, 1 down, 2 right, 3 left
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only 0 to 3 add vertices; any other direction leaves the path empty, so nothing visible
        // is drawn.
        this.path.reset();
        int direction = this.direction;
        if (direction == 0) {
            // Base along the bottom edge, apex at top centre; with width 30 and height 18 the
            // vertices are (0,18), (30,18) and (15,0). The integer division floors odd widths.
            this.path.moveTo(0.0f, (float) this.height);
            this.path.lineTo((float) this.width, (float) this.height);
            this.path.lineTo((float) (this.width / 2), 0.0f);
        } else if (direction != 1) {
            if (direction != 2) {
                if (direction == 3) {
                    // Apex at the middle of the left edge, base along the right edge.
                    this.path.moveTo(0.0f, (float) (this.height / 2));
                    this.path.lineTo((float) this.width, (float) this.height);
                    this.path.lineTo((float) this.width, 0.0f);
                }
            } else {
                // Base along the left edge, apex at the middle of the right edge.
                this.path.moveTo(0.0f, 0.0f);
                this.path.lineTo(0.0f, (float) this.height);
                this.path.lineTo((float) this.width, (float) (this.height / 2));
            }
        } else {
            // Base along the top edge, apex at bottom centre.
            this.path.moveTo(0.0f, 0.0f);
            this.path.lineTo((float) (this.width / 2), (float) this.height);
            this.path.lineTo((float) this.width, 0.0f);
        }
        // Joins the third vertex back to the first so the fill covers a closed triangle.
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // fall back to a default size unless an exact size is given
        if (this.width == 0 || widthSpecMode != 1073741824) {
            this.width = DensityUtils.dpToPx(10.0f);
        }
        if (this.height == 0 || heightSpecMode != 1073741824) {
            this.height = DensityUtils.dpToPx(6.0f);
        }
        // onDraw reads these same fields rather than the laid-out size, so the triangle always
        // fills the measured box.
        setMeasuredDimension(this.width, this.height);
    }
}
