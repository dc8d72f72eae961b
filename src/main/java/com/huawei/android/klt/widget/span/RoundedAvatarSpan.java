/*
 * Draws a bitmap or drawable resource as a circular image inside text. The constructors make the
 * circle once and keep it. getDrawable hands that circle to the span machinery. draw places it on
 * the line by the requested alignment and then shifts it by offset.
 */
package com.huawei.android.klt.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * An avatar in front of a comment: the image is drawn as a circle, centred on the text line when
 * the alignment is 2 (ImageSpan.ALIGN_CENTER) and moved down by offset pixels (up when negative).
 */
public class RoundedAvatarSpan extends ImageSpan {

    /**
     * Same value as ImageSpan.ALIGN_CENTER. This class handles it itself in draw.
     */
    public static final int ALIGN_CENTER = 2;

    public final int alignment;
    public final int offset;
    private final Drawable avatar;

    public RoundedAvatarSpan(Context context, Bitmap bitmap, int verticalAlignment, int offset) {
        // The superclass gets ALIGN_BASELINE in place of 2, so centring is left to draw below. The
        // requested value is kept in alignment.
        super(context, bitmap, verticalAlignment == ALIGN_CENTER ? ALIGN_BASELINE : verticalAlignment);
        this.alignment = verticalAlignment;
        this.offset = offset;
        this.avatar = circle(context, new BitmapDrawable(context.getResources(), bitmap));
    }

    public RoundedAvatarSpan(Context context, int resourceId, int verticalAlignment, int offset) {
        super(context, resourceId, verticalAlignment == ALIGN_CENTER ? ALIGN_BASELINE : verticalAlignment);
        this.alignment = verticalAlignment;
        this.offset = offset;
        // AppCompatResources also loads vector resources. A drawable that is not a bitmap is kept
        // as it is rather than made round.
        this.avatar = circle(context, AppCompatResources.getDrawable(context, resourceId));
    }

    private static Drawable circle(Context context, Drawable drawable) {
        // A bitmap drawable becomes circular with bounds equal to the bitmap, for example 96x96.
        // Any other drawable keeps its shape with bounds of its intrinsic size, and null stays
        // null.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            rounded.setCircular(true);
            rounded.setAntiAlias(true);
            rounded.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return rounded;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable() {
        // Falls back to the superclass drawable only when the circle could not be made.
        return avatar != null ? avatar : super.getDrawable();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int height = drawable.getBounds().height();
        float transY;
        if (alignment == ALIGN_CENTER) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the text. For baseline y=100, ascent -28 and descent 8, the
            // text centre is 100-10=90. An image 40 high then starts at 70 and ends at 110.
            transY = y + (fm.ascent + fm.descent) / 2f - height / 2f;
        } else if (alignment == ALIGN_BASELINE) {
            transY = y - height;
        } else {
            // Any alignment other than 2 or baseline sits the image on the bottom of the line.
            transY = bottom - height;
        }
        // Save and restore keep the translation from reaching whatever is drawn next on the
        // canvas.
        canvas.save();
        canvas.translate(x, transY + offset);
        drawable.draw(canvas);
        canvas.restore();
    }
}
