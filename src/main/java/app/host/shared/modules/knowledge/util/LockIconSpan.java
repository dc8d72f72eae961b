/*
 * Draws a drawable inline as a span centred on the text's vertical middle. getSize reports the
 * bounds' width as the advance and widens the line's metrics when the icon is taller than the
 * text. draw then translates the canvas to that middle before drawing. The bounds must be set
 * before layout.
 */
package app.host.shared.modules.knowledge.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * A lock icon in front of a title, centred on the text line. The caller sets the drawable's
 * bounds, which give the icon's size.
 */
public class LockIconSpan extends ImageSpan {

    public LockIconSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int width = drawable.getBounds().width();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            int iconHeight = drawable.getBounds().height();
            int center = textMetrics.ascent + textHeight / 2;
            // With ascent -20 and descent 5, center is -8, so a 30-pixel icon gives ascent -23 and
            // descent 7, while an icon shorter than the text leaves its metrics unchanged.
            fm.ascent = Math.min(textMetrics.ascent, center - iconHeight / 2);
            fm.descent = Math.max(textMetrics.descent, center + iconHeight / 2);
            fm.top = Math.min(textMetrics.top, fm.ascent);
            fm.bottom = Math.max(textMetrics.bottom, fm.descent);
        }
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float transY = y + (fm.ascent + fm.descent) / 2f - drawable.getBounds().height() / 2f;
        // Saving and restoring keeps the translation from shifting whatever is drawn after this
        // span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
