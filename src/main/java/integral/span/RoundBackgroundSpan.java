/*
 * Paints a rounded, colored rectangle behind each line of the styled text, placed relative to the
 * line's baseline rather than its top.
 */
package integral.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

public class RoundBackgroundSpan implements LineBackgroundSpan {

    public int offsetTop;

    public int height;

    public int radius;
    public String colorHex;

    public RoundBackgroundSpan(Context context, int offsetTop, int heightId, int radiusId, String colorHex) {
        this.offsetTop = offsetTop;
        this.height = (int) context.getResources().getDimension(heightId);
        this.radius = (int) context.getResources().getDimension(radiusId);
        this.colorHex = colorHex;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lnum) {
        int oldColor = p.getColor();
        // Color.parseColor throws IllegalArgumentException on an unparsable colorHex; the old
        // color is restored after drawing because the Paint is shared with the text.
        p.setColor(Color.parseColor(colorHex));
        String line = text.subSequence(start, end).toString();
        int w = (int) p.measureText(line);
        // The right edge is the measured width w itself; with baseline 40, offsetTop -10 and
        // height 20, the rectangle spans y 30 to 50.
        RectF rect = new RectF(left, baseline + offsetTop, w, baseline + offsetTop + height);
        c.drawRoundRect(rect, radius, radius, p);
        p.setColor(oldColor);
    }
}
