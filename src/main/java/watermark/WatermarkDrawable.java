/*
 * Draws text as a watermark, in one line or two, over an optional background colour. The text is
 * rotated about the view centre and laid out as a staggered grid, a row, a column or a single
 * copy. The setters store settings; draw reads them into the shared paint, measures the text,
 * picks a layout and then resets the paint.
 */
package watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

public class WatermarkDrawable extends Drawable {
    public CharSequence firstLine;
    public CharSequence secondLine;
    public Paint paint;

    /**
     * Set by setText when the text splits on a newline into at least two segments. drawText and
     * measureText then use firstLine and secondLine instead of text.
     */
    public boolean multiline;

    public int textColor;
    public int textSize;
    public int alpha;
    public int backgroundColor;
    public int viewWidth;
    public int viewHeight;

    public boolean tileVertical;
    public boolean tileHorizontal;
    public int horizontalSpacing;
    public int verticalSpacing;
    public int rotation;

    public CharSequence text;

    public WatermarkDrawable() {
        paint = new Paint();
        multiline = false;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Log.d("WatermarkDrawable", "draw start:" + System.currentTimeMillis());
        // A view size set by setViewSize wins over the bounds. If either side is zero or below,
        // nothing is drawn.
        int vw = viewWidth > 0 ? viewWidth : getBounds().width();
        int vh = viewHeight > 0 ? viewHeight : getBounds().height();

        Log.d("WatermarkDrawable", "view's width:" + vw + ", view's height:" + vh);

        if (vw <= 0 || vh <= 0) {
            return;
        }

        drawBackground(canvas);

        canvas.save();

        canvas.rotate(rotation, vw / 2, vh / 2);

        if (!TextUtils.isEmpty(text)) {
            applyTextColor();
            paint.setAlpha(alpha);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            Rect rect = new Rect();
            measureText(rect);
            int width = rect.width();
            int height = rect.height();

            // Bounding box of the rotated view, so the tiles still cover it after rotation
            double radians = Math.abs(rotation) * (Math.PI / 180.0);
            int boxWidth = (int) (vw * Math.abs(Math.cos(radians)) + vh * Math.abs(Math.sin(radians)));
            int boxHeight = (int) (vh * Math.abs(Math.cos(radians)) + vw * Math.abs(Math.sin(radians)));

            // Centres the box on the view. A 1000x500 view at -18 degrees gives a 1105x784 box, so
            // left is -52 and top is -142 after truncation.
            int left = (int) (vw / 2f - Math.abs(boxWidth) / 2f);
            int top = (int) (vh / 2f - Math.abs(boxHeight) / 2f);

            int right = left + Math.abs(boxWidth);
            int bottom = top + Math.abs(boxHeight);

            // Both tiles give the staggered grid and one tile gives a row or a column. With
            // neither, a single copy is drawn at x = horizontalSpacing, y = verticalSpacing.
            if (tileHorizontal && tileVertical) {
                drawStaggered(canvas, width, height, left, top, right, bottom);
            } else if (tileHorizontal) {
                drawRows(canvas, width, height, left, right);
            } else if (tileVertical) {
                drawColumn(canvas, height, top, bottom);
            } else {
                drawText(canvas, height, horizontalSpacing, verticalSpacing);
            }
            // Clears colour, alpha, size and anti-aliasing; the next draw sets them all again.
            paint.reset();
        }

        canvas.restore();
        Log.d("WatermarkDrawable", "draw end:" + System.currentTimeMillis());
    }

    /**
     * x stays at horizontalSpacing; y steps from top to bottom inclusive by text height plus
     * verticalSpacing.
     */
    public final void drawColumn(@NonNull Canvas canvas, int height, int top, int bottom) {
        for (int y = top; y <= bottom; y += height + verticalSpacing) {
            drawText(canvas, height, horizontalSpacing, y);
        }
    }

    /**
     * Rows step by height plus verticalSpacing and columns by width plus horizontalSpacing, each
     * up to and including the far edge.
     */
    public final void drawStaggered(@NonNull Canvas canvas, int width, int height, int left, int top, int right, int bottom) {
        int rowNumber = 0;
        for (int y = top; y <= bottom; y += height + verticalSpacing) {
            int startX = left;
            // odd rows are shifted sideways
            if (rowNumber % 2 == 1) {
                // With width 100 and horizontalSpacing 70 the shift is (70-100)/2+100 = 85, half
                // of the 170 column step.
                startX += (horizontalSpacing - width) / 2 + width;
            }
            for (int x = startX; x <= right; x += width + horizontalSpacing) {
                drawText(canvas, height, x, y);
            }
            rowNumber++;
        }
    }

    /**
     * One row at y = verticalSpacing, with x stepping across the rotated box.
     */
    public final void drawRows(@NonNull Canvas canvas, int width, int height, int left, int right) {
        for (int x = left; x <= right; x += width + horizontalSpacing) {
            drawText(canvas, height, x, verticalSpacing);
        }
    }

    /**
     * x and y are the baseline origin; a second line goes one measured text height lower.
     */
    public final void drawText(@NonNull Canvas canvas, int height, int x, int y) {
        if (multiline) {
            canvas.drawText(firstLine, 0, firstLine.length(), x, y, paint);
            canvas.drawText(secondLine, 0, secondLine.length(), x, y + height, paint);
        } else {
            canvas.drawText(text, 0, text.length(), x, y, paint);
        }
    }

    /**
     * Picks the line with more characters. The rect's width and height become the tile sizes, and
     * its height also spaces the two lines.
     */
    public final void measureText(@NonNull Rect rect) {
        if (multiline) {
            if (firstLine.length() > secondLine.length()) {
                paint.getTextBounds(firstLine.toString(), 0, firstLine.length(), rect);
            } else {
                paint.getTextBounds(secondLine.toString(), 0, secondLine.length(), rect);
            }
        } else {
            paint.getTextBounds(text.toString(), 0, text.length(), rect);
        }
    }

    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
    }

    public final void drawBackground(@NonNull Canvas canvas) {
        // A colour of 0 counts as unset and leaves the canvas as it is.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
    }

    public final void applyTextColor() {
        // A colour of 0 keeps the paint's current colour, which after reset is the default.
        if (textColor != 0) {
            paint.setColor(textColor);
        }
    }

    public void setTiling(boolean tileX, boolean tileY) {
        tileHorizontal = tileX;
        tileVertical = tileY;
    }

    public void setRotation(int degree) {
        this.rotation = degree;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setSpacing(int horizontal, int vertical) {
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
    }

    /**
     * text must not be null. split drops trailing empty segments, so "a\n" stays single-line, and
     * segments past the second are never drawn.
     */
    public void setText(CharSequence text) {
        this.text = text;

        String regex = "\n";
        if (text.toString().contains(regex)) {
            String[] split = text.toString().split(regex);
            if (split.length > 1) {
                this.firstLine = split[0];
                this.secondLine = split[1];
                multiline = true;
            }
        }
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public void setTextSize(@Px int size) {
        this.textSize = size;
    }

    public void setAlphaValue(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
