/*
 * Holds one popup menu entry's label, icon, colours and tag, and converts its fixed spacing, icon
 * and text sizes to pixels when it is constructed.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;

/**
 * Popup menu item
 */
public class PopupMenuItem {
    public String label;
    public Drawable icon;
    @ColorInt
    public int backgroundColor = Color.TRANSPARENT;
    public Object tag;
    /**
     * The constructor's color argument always replaces this default.
     */
    public int color = Color.TRANSPARENT;
    public int spacing;
    public int iconWidth;
    public int iconHeight;
    public int iconRes;
    public float textSize;

    public PopupMenuItem(String label, int resId, int color, Object tag, Drawable menuIcon) {
        this.label = label;
        this.color = color;
        this.icon = menuIcon;
        this.iconRes = resId;
        this.tag = tag;
        computeSizes();
    }

    /**
     * Spacing is 16 dp and each icon side is 24 dp, converted with the display density and
     * rounded, so at density 3 an icon is 72 by 72 px. The text size is 14 sp scaled by the font
     * scale and kept unrounded.
     */
    public final void computeSizes() {
		/*
		 *  The item has spacing around it
		 */
        spacing = DensityUtils.dp2px(AppContext.getContext(), 16.0F);

        iconWidth = 24;
        iconHeight = 24;

        final DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        iconWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconWidth, metrics));
        iconHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconHeight, metrics));
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
    }

}
