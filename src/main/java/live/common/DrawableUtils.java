/*
 * Tints a drawable with one colour and shows it as a square, sized in dp, at the left of a
 * TextView. tintDrawable wraps the drawable with DrawableCompat and sets the tint on the wrapper,
 * which setCompoundDrawableTint then sizes and attaches.
 */
package live.common;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import app.base.util.DisplayUtils;

public class DrawableUtils {
    public static void setCompoundDrawableTint(TextView textView,Drawable drawable, int color,int sizeDp) {
        drawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(color));

        final DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity)textView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int size = DisplayUtils.dpToPx(textView.getContext(), sizeDp);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // call the icon would have no size.
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The tint lives on the returned wrapper, so callers must use the return value rather than
        // the drawable they passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
