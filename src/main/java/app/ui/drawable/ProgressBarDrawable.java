package app.ui.drawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.android.klt.core.log.LogTool;

import java.lang.reflect.Field;

import host.resource.AttrIds;

/**
 * @description Progress bar background
 */
public class ProgressBarDrawable extends LayerDrawable {

    /**
     * Initialize the progress bar background
     *
     * @param progressTileRes   Progressive drawing resources
     * @param backgroundTileRes  Background drawable resources
     * @param isTileColor Whether to keep the drawable's own color instead of the theme color
     */
    public ProgressBarDrawable(Context context, int progressTileRes, int backgroundTileRes, boolean isTileColor) {
        // Layer order is fixed: 0 background, 1 secondary progress, 2 progress. The setId calls
        // below depend on it. The secondary layer is tinted Color.TRANSPARENT under the default
        // SRC_IN mode, so it draws nothing visible.
        super(new Drawable[]{
                createTintedOrDefaultDrawable(backgroundTileRes, AttrIds.colorControlHighlight, context, isTileColor),
                createClipDrawable(progressTileRes, Color.TRANSPARENT, context),
                createTintedClipDrawable(progressTileRes, AttrIds.colorControlActivated, context, isTileColor)});

        // Register the progress bar id layer
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    /**
     * Create a cropped copy drawable for the progress bar
     *
     * @param drawRes     Drawing resources
     * @param colorAttr   Color tag resources
     * @param color       context
     * @param isTileColor Whether to keep the drawable's own color instead of the theme color
     * @return Draw
     */
    @SuppressLint("RtlHardcoded")
    public static Drawable createTintedClipDrawable(int drawRes, int colorAttr, Context color, boolean isTileColor) {
        // A LEFT, HORIZONTAL clip reveals the tiles from the left edge in proportion to the level.
        // For example, level 5000 of 10000 shows the left half.
        return new ClipDrawable(createTintedOrDefaultDrawable(drawRes, colorAttr, color, isTileColor),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    /**
     * Create a cropped copy drawable for the progress bar
     *
     * @param drawableRes Drawing resources
     * @param color       color
     * @return Draw
     */
    @SuppressLint("RtlHardcoded")
    public static Drawable createClipDrawable(int drawableRes, int color, Context context) {
        return new ClipDrawable(createTintedDrawable(drawableRes, color, context), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    /**
     * Create a drawable for changing background colors
     *
     * @param drawRes     Drawing resources
     * @param colorAttr   Color tag resources
     * @param color       context
     * @param isTileColor Whether to keep the drawable's own color instead of the theme color
     * @return Draw
     */
    public static Drawable createTintedOrDefaultDrawable(int drawRes, int colorAttr, Context color,
                                                         boolean isTileColor) {
        // -1 (Color.WHITE) means no tint is applied
        int tintColor = !isTileColor ? getThemeColor(colorAttr, color) : Color.WHITE;
        // Every layer is built through here or createTintedDrawable, so every layer wraps a
        // TiledDrawable. getLayerTiledDrawable casts on that.
        return createTintedDrawable(drawRes, tintColor, color);
    }

    /**
     * Create a dyed Drawable
     *
     * @param drawableRes   Drawing resources
     * @param tintColor     color, -1 for no tint
     * @param color         context
     * @return Drawable
     */
    public static Drawable createTintedDrawable(int drawableRes, int tintColor, Context color) {
        Drawable sourceDrawable = AppCompatResources.getDrawable(color, drawableRes);
        TiledDrawable tiledDrawable = new TiledDrawable(sourceDrawable);
        // Mutating before tinting keeps the tint off other users of the same resource drawable's
        // shared state.
        tiledDrawable.mutate();
        // A theme color that resolves to opaque white equals the no-tint marker, so it is skipped
        // and the drawable keeps its own colors.
        if (tintColor != Color.WHITE) {
            tiledDrawable.setTint(tintColor);
        }
        return tiledDrawable;
    }

    /**
     * Get the theme color
     *
     * @param colorAttr   Color tag resources
     * @param color       context
     * @return Theme color
     */
    @ColorInt
    public static int getThemeColor(int colorAttr, Context color) {
        // The attribute is resolved against the context's theme. A missing attribute yields
        // transparent. The array is recycled even if getColor throws.
        TypedArray attrArray = color.obtainStyledAttributes(new int[]{colorAttr});
        try {
            return attrArray.getColor(0, Color.TRANSPARENT);
        } finally {
            attrArray.recycle();
        }
    }

    /**
     * Get progress bar layer patterns
     *
     * @param layerId ID of specified layer
     * @return Draw
     */
    @SuppressLint("NewApi")
    public final TiledDrawable getLayerTiledDrawable(int layerId) {
        TiledDrawable drawable;

        // Only the three registered layer ids are accepted. Any other id throws
        // IllegalArgumentException. A layer that is not a TiledDrawable fails the cast with
        // ClassCastException.
        Drawable layerDrawable = findDrawableByLayerId(layerId);
        if (layerId == android.R.id.background) {
            drawable = (TiledDrawable) layerDrawable;
        } else if (layerId == android.R.id.progress || layerId == android.R.id.secondaryProgress) {
            ClipDrawable clipLayerDrawable = (ClipDrawable) layerDrawable;
            int version = Build.VERSION.SDK_INT;
            // ClipDrawable.getDrawable() is public only from API 23. Below that, the wrapped
            // drawable is read from private fields by reflection. The state field is named
            // "mState" on API 22 and "mClipState" on older levels.
            if (version >= Build.VERSION_CODES.M) {
                drawable = (TiledDrawable) clipLayerDrawable.getDrawable();
            } else {
                try {
                    String stateFieldName = version >= Build.VERSION_CODES.LOLLIPOP_MR1 ?
                            "mState" : "mClipState";
                    Field stateField = clipLayerDrawable.getClass().getDeclaredField(stateFieldName);
                    stateField.setAccessible(true);

                    Object clipState = stateField.get(clipLayerDrawable);

                    Field drawableField = clipState.getClass().getDeclaredField("mDrawable");
                    drawableField.setAccessible(true);
                    drawable = (TiledDrawable) drawableField.get(clipState);
                } catch (Exception e) {
                    // A reflection failure is logged and surfaces as IllegalArgumentException, the
                    // same as an unknown layer id.
                    LogTool.error(ProgressBarDrawable.class.getSimpleName(), e.getMessage());
                    throw new IllegalArgumentException();
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
        return drawable;
    }

    /**
     * get aspect ratio
     *
     * @return proportion
     */
    public float getAspectRatio() {
        // The ratio comes from the progress layer's inner drawable; for example, a 48×12 intrinsic
        // size gives 4.0. Float division does not throw: an intrinsic height of 0 yields Infinity
        // or NaN.
        Drawable drawable = getLayerTiledDrawable(android.R.id.progress).getDrawable();

        return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    /**
     * Sets the repeat count of every layer
     *
     * @param level Number of repetitions
     */
    public void setProgressLevel(int level) {
        // All three layers get the same count, so tiles line up across background and progress.
        getLayerTiledDrawable(android.R.id.background).setRepeatCount(level);
        getLayerTiledDrawable(android.R.id.secondaryProgress).setRepeatCount(level);
        getLayerTiledDrawable(android.R.id.progress).setRepeatCount(level);
    }
}
