/*
 * Holds constants equal to the R.drawable ids of the same names. No constructor is declared, so
 * Java supplies a public default one.
 */
package app.resources;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class DrawableIds {
    /**
     * Three numbered list-item backgrounds, matched by the three numbered recyclerview-item ones
     * below.
     */
    public static final int interactive_list_item_bg1 = R.drawable.interactive_list_item_bg1;
    public static final int interactive_list_item_bg2 = R.drawable.interactive_list_item_bg2;
    public static final int interactive_list_item_bg3 = R.drawable.interactive_list_item_bg3;
    public static final int interactive_recyclerview_item_bg1 = R.drawable.interactive_recyclerview_item_bg1;
    public static final int interactive_recyclerview_item_bg2 = R.drawable.interactive_recyclerview_item_bg2;
    public static final int interactive_recyclerview_item_bg3 = R.drawable.interactive_recyclerview_item_bg3;
    /**
     * A pair of playback list item backgrounds, one named normal and one named selected.
     */
    public static final int live_shape_playback_list_item_normal_bg = R.drawable.live_shape_playback_list_item_normal_bg;
    public static final int live_shape_playback_list_item_selected_bg = R.drawable.live_shape_playback_list_item_selected_bg;
}
