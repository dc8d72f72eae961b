package app.host.shared.base.ui.span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Draws its text as a small tag: a rounded box in the background colour (with an optional stroke)
 * and the text centred in it, followed by a right margin before the next character. Text size is
 * in sp and padding and margins in dp; the corner radius is in pixels.
 */
public class TagSpan extends ReplacementSpan {

    public final String text;
    public int textColor = Color.WHITE;
    public int backgroundColor = Color.parseColor("#0D94FF");
    public int strokeColor = Color.TRANSPARENT;
    /** Text size in sp; 0 keeps 80% of the surrounding text size. */
    public int textSizeSp;
    public int paddingDp = 4;
    public int rightMarginDp = 4;
    public int radius = dp(2);

    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TagSpan(String text) {
        this.text = text == null ? "" : text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setTextSize(int sp) {
        textSizeSp = sp;
    }

    /** Space in dp between the text and the box's left and right edges. */
    public void setPadding(int dp) {
        paddingDp = dp;
    }

    /** Space in dp between the tag and the text after it. */
    public void setRightMargin(int dp) {
        rightMarginDp = dp;
    }

    public void setMargin(int dp) {
        setRightMargin(dp);
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setCornerRadius(int radius) {
        setRadius(radius);
    }

    private static int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            Resources.getSystem().getDisplayMetrics());
    }

    private void prepare(Paint paint) {
        tagPaint.set(paint);
        tagPaint.setAntiAlias(true);
        if (textSizeSp > 0) {
            tagPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                Resources.getSystem().getDisplayMetrics()));
        } else {
            tagPaint.setTextSize(paint.getTextSize() * 0.8f);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        prepare(paint);
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(tagPaint.measureText(text)) + 2 * dp(paddingDp) + dp(rightMarginDp);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence source, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        prepare(paint);
        float textWidth = tagPaint.measureText(text);
        Paint.FontMetrics outer = paint.getFontMetrics();
        Paint.FontMetrics inner = tagPaint.getFontMetrics();
        float center = y + (outer.ascent + outer.descent) / 2f;
        float halfHeight = (inner.descent - inner.ascent) / 2f + dp(1);
        rect.set(x, center - halfHeight, x + textWidth + 2 * dp(paddingDp), center + halfHeight);

        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, tagPaint);
        if (Color.alpha(strokeColor) != 0) {
            tagPaint.setStyle(Paint.Style.STROKE);
            tagPaint.setStrokeWidth(Math.max(1, dp(0.5f)));
            tagPaint.setColor(strokeColor);
            canvas.drawRoundRect(rect, radius, radius, tagPaint);
        }

        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(textColor);
        float baseline = center - (inner.ascent + inner.descent) / 2f;
        canvas.drawText(text, x + dp(paddingDp), baseline, tagPaint);
    }
}
