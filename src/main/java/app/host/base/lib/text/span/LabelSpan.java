/*
 * Replaces a run of text with a rounded label. getSize reserves the text's width at the label's
 * own size, plus padding on both sides and a trailing gap. draw paints a rounded box centred on
 * the line, with the text centred inside it. Both use the same copied Paint, so what is measured
 * matches what is drawn.
 */
package app.host.base.lib.text.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Draws its text as a small rounded label (light text on a coloured background) inside a line.
 */
public class LabelSpan extends ReplacementSpan {
    private static final int DEFAULT_BACKGROUND = Color.parseColor("#0D94FF");

    private final float radius;
    private final int textColor;
    private final float textSize;
    private final float padding;
    private final float gap;
    private int backgroundColor = DEFAULT_BACKGROUND;

    /**
     * @param radiusDp   corner radius in dp
     * @param textColor  colour of the label's text
     * @param textSizeSp size of the label's text in sp
     */
    public LabelSpan(Context context, int radiusDp, int textColor, int textSizeSp) {
        // All sizes are turned into pixels once here; padding and gap are both 4 dp, so at density
        // 3 each is 12 px.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
            context.getResources().getDisplayMetrics());
        this.textColor = textColor;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
            context.getResources().getDisplayMetrics());
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            context.getResources().getDisplayMetrics());
        this.gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            context.getResources().getDisplayMetrics());
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint labelPaint = labelPaint(paint);
        // A 60 px text at density 3 takes 60 + 24 + 12 = 96 px; the gap stays empty to the right
        // of the box.
        return Math.round(labelPaint.measureText(text, start, end) + padding * 2 + gap);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
        int bottom, @NonNull Paint paint) {
        Paint labelPaint = labelPaint(paint);
        float width = labelPaint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // Centring on the midpoint of top and bottom keeps the label in the middle of the line
        // whatever its height; the box reaches half a padding above and below the text.
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - textHeight / 2f - padding / 2f, x + width,
            centerY + textHeight / 2f + padding / 2f);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        labelPaint.setColor(textColor);
        // Places the baseline so that the text's ascent-to-descent box is centred on centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, start, end, x + padding, baseline, labelPaint);
    }

    private Paint labelPaint(Paint paint) {
        // A copy, so the size and colour set here leave the line's own paint unchanged.
        Paint labelPaint = new Paint(paint);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        return labelPaint;
    }
}
