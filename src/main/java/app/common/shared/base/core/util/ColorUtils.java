package app.common.shared.base.core.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import java.util.Locale;

/**
 * Colour parsing that tolerates the values web pages send, and image tinting.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB", the short forms "#RGB" and "#ARGB", values without the
     * leading '#', and the colour names Color knows. An empty or unreadable value gives
     * transparent instead of throwing.
     */
    public static int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return Color.TRANSPARENT;
        }
        String color = value.trim();
        if (color.isEmpty()) {
            return Color.TRANSPARENT;
        }
        if (!color.startsWith("#") && color.matches("[0-9a-fA-F]{3,8}")) {
            color = "#" + color;
        }
        if (color.startsWith("#") && (color.length() == 4 || color.length() == 5)) {
            StringBuilder expanded = new StringBuilder("#");
            for (int i = 1; i < color.length(); i++) {
                char c = color.charAt(i);
                expanded.append(c).append(c);
            }
            color = expanded.toString();
        }
        try {
            return Color.parseColor(color.toLowerCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Tints the image view's picture with the colour (an ARGB value, not a resource id).
     */
    public static void tint(ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }
}
