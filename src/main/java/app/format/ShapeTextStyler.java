/*
 * Sets a ShapeTextView's stroke and text colors: grey with a half-transparent stroke when
 * disabled, otherwise one accent color for both.
 */
package app.format;

import android.graphics.Color;

import com.huawei.android.klt.widget.custom.ShapeTextView;

public class ShapeTextStyler {

    public static void applyThemeColors(ShapeTextView view, boolean disabled) {
        if (disabled) {
            view.setStrokeColor(Color.parseColor("#80999999"));
            view.setTextColor(Color.parseColor("#999999"));
        } else {
            view.setStrokeColor(Color.parseColor("#0D94FF"));
            view.setTextColor(Color.parseColor("#0D94FF"));
        }
    }

}
