package app.platform.core.base.module.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Sets tinted icons on image views.
 */
public class ImageTintUtils {

    private ImageTintUtils() {
    }

    /**
     * Shows the drawable in the image view tinted with the colour; both are resource ids. The
     * drawable is mutated first, so other users of the same resource keep their colours.
     */
    public static void tint(ImageView imageView, int drawableRes, int colorRes) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        imageView.setImageDrawable(wrapped);
    }
}
