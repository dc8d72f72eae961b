/*
 * Draws its characters over a background card. getSize reports the card's width plus the gap and
 * widens the line's font metrics by the padding above and below, so the line is tall enough for
 * the card. draw then paints the card from x and the text inset by the padding on the same
 * baseline. Both go through cardPaint, so the measured and drawn sizes match.
 */
package core.common.app.host.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws the characters it covers (one digit of a count-down) on a card: the background drawable
 * sized to the text plus the padding on each side, with a gap after it. The text size and colour
 * may be set for the card alone.
 */
public class DigitSpan extends ReplacementSpan {
    private final Drawable background;
    private final int gap;
    private final int padding;
    /**
     * Zero or less keeps the text size of the paint passed in.
     */
    private float textSize;
    /**
     * Boxed so that null means no override while any colour int, 0 included, can still be set.
     */
    private Integer textColor;

    public DigitSpan(@Nullable Drawable background, int gap, int padding) {
        this.background = background;
        this.gap = gap;
        this.padding = padding;
    }

    public void setTextSize(float textSizePx) {
        this.textSize = textSizePx;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    private Paint cardPaint(Paint paint) {
        // A copy, so the overrides don't change the paint used for the rest of the text.
        Paint cardPaint = new Paint(paint);
        if (textSize > 0) {
            cardPaint.setTextSize(textSize);
        }
        if (textColor != null) {
            cardPaint.setColor(textColor);
        }
        return cardPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Paint cardPaint = cardPaint(paint);
        // Ascent and top are negative, so subtracting the padding raises the line's top and adding
        // it lowers its bottom.
        if (fm != null) {
            Paint.FontMetricsInt metrics = cardPaint.getFontMetricsInt();
            fm.ascent = metrics.ascent - padding;
            fm.top = metrics.top - padding;
            fm.descent = metrics.descent + padding;
            fm.bottom = metrics.bottom + padding;
        }
        // Example: text 20.4 px wide, padding 4, gap 6 gives 20 + 8 + 6 = 34 px.
        return Math.round(cardPaint.measureText(text, start, end)) + padding * 2 + gap;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        Paint cardPaint = cardPaint(paint);
        float textWidth = cardPaint.measureText(text, start, end);
        Paint.FontMetricsInt metrics = cardPaint.getFontMetricsInt();
        int cardTop = y + metrics.ascent - padding;
        int cardBottom = y + metrics.descent + padding;
        // The gap lies outside the card: the card ends after the text and both paddings.
        int cardRight = Math.round(x + textWidth + padding * 2);
        if (background != null) {
            background.setBounds(Math.round(x), cardTop, cardRight, cardBottom);
            background.draw(canvas);
        }
        // Text starts one padding in from the card's left edge, on the line's baseline.
        canvas.drawText(text, start, end, x + padding, y, cardPaint);
    }
}
