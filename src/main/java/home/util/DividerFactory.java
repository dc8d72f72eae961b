/*
 * Builds RecyclerView DividerItemDecoration instances from the home line drawables: a horizontal
 * one, a horizontal one whose drawable is resized to a given width, and a vertical one. Each call
 * returns a new decoration, and callers attach it to their own RecyclerView.
 */
package home.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.analytics.events.DrawableIds;

public class DividerFactory {

    /**
     * HORIZONTAL suits a horizontally laid-out list: the drawable is drawn between items, and its
     * width sets the divider thickness.
     */
    public static DividerItemDecoration createHorizontalDivider(Context context) {
        DividerItemDecoration divider = new DividerItemDecoration(
                context, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(
                context, DrawableIds.home_recycler_line_bg));
        return divider;
    }

    /**
     * The width is in pixels, as GradientDrawable.setSize expects, and the height keeps the
     * drawable's intrinsic height.
     */
    public static DividerItemDecoration createSizedDivider(Context context, int width) {
        DividerItemDecoration divider = new DividerItemDecoration(
                context, DividerItemDecoration.HORIZONTAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(
                context, DrawableIds.home_recycler_line_bg);
        // If the resource is not a GradientDrawable, the decoration keeps its theme default
        // drawable instead of the home line.
        if (dividerDrawable instanceof GradientDrawable) {
            // mutate() gives this drawable its own state, so resizing it does not change the
            // shared drawable that other dividers load.
            GradientDrawable gradientDrawable = (GradientDrawable) dividerDrawable.mutate();
            gradientDrawable.setSize(width, gradientDrawable.getIntrinsicHeight());
            divider.setDrawable(dividerDrawable);
        }
        return divider;
    }

    public static DividerItemDecoration createVerticalDivider(Context context) {
        DividerItemDecoration divider = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(
                context, DrawableIds.home_recycler_vertical_line_bg));
        return divider;
    }
}
