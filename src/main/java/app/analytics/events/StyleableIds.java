/*
 * Holds styleable data for seven custom views. For each view there is an int[] of attribute ids
 * from R.styleable and the int indexes into that array. A view passes the array to
 * obtainStyledAttributes and reads each value from the returned TypedArray at the matching index,
 * so an index means something only together with its own array.
 */
package app.analytics.events;

import com.huawei.android.klt.R;

/**
 * Styleable attribute arrays and their indexes of the app, taken from R.
 */
public final class StyleableIds {
    /**
     * The int[] field takes the array that R.styleable provides; it lists attribute ids, not
     * attribute values.
     */
    public static final int[] CreationItemView = R.styleable.CreationItemView;
    /**
     * This index is a position in CreationItemView. Use it only with a TypedArray obtained from
     * that array; with another view's array it would read an unrelated attribute.
     */
    public static final int CreationItemView_civ_count = R.styleable.CreationItemView_civ_count;
    public static final int CreationItemView_civ_icon = R.styleable.CreationItemView_civ_icon;
    public static final int CreationItemView_civ_label = R.styleable.CreationItemView_civ_label;
    /**
     * Each further group follows the same pattern: one array field, then the index fields named
     * after it, an underscore and the attribute name.
     */
    public static final int[] HomeDancingNumberView = R.styleable.HomeDancingNumberView;
    public static final int HomeDancingNumberView_home_dnv_duration = R.styleable.HomeDancingNumberView_home_dnv_duration;
    public static final int HomeDancingNumberView_home_dnv_format = R.styleable.HomeDancingNumberView_home_dnv_format;
    public static final int[] HomeSelectGroupItem = R.styleable.HomeSelectGroupItem;
    public static final int HomeSelectGroupItem_home_sgi_divider_visible = R.styleable.HomeSelectGroupItem_home_sgi_divider_visible;
    public static final int HomeSelectGroupItem_home_sgi_icon = R.styleable.HomeSelectGroupItem_home_sgi_icon;
    public static final int HomeSelectGroupItem_home_sgi_more_visible = R.styleable.HomeSelectGroupItem_home_sgi_more_visible;
    public static final int HomeSelectGroupItem_home_sgi_title = R.styleable.HomeSelectGroupItem_home_sgi_title;
    public static final int[] MainBottomItemView = R.styleable.MainBottomItemView;
    public static final int MainBottomItemView_mbiv_divider_visible = R.styleable.MainBottomItemView_mbiv_divider_visible;
    public static final int MainBottomItemView_mbiv_icon = R.styleable.MainBottomItemView_mbiv_icon;
    public static final int MainBottomItemView_mbiv_label = R.styleable.MainBottomItemView_mbiv_label;
    public static final int[] MainCountItemView = R.styleable.MainCountItemView;
    public static final int MainCountItemView_mciv_count = R.styleable.MainCountItemView_mciv_count;
    public static final int MainCountItemView_mciv_label = R.styleable.MainCountItemView_mciv_label;
    public static final int[] SemicircleProgress = R.styleable.SemicircleProgress;
    public static final int SemicircleProgress_bg_start_color = R.styleable.SemicircleProgress_bg_start_color;
    /**
     * The int here is R's index of the attribute named progress in the SemicircleProgress array,
     * not a progress amount.
     */
    public static final int SemicircleProgress_progress = R.styleable.SemicircleProgress_progress;
    public static final int SemicircleProgress_progress_start_color = R.styleable.SemicircleProgress_progress_start_color;
    public static final int SemicircleProgress_progress_width = R.styleable.SemicircleProgress_progress_width;
    /**
     * ShadowGroupView has the largest group here, with six indexes into one array.
     */
    public static final int[] ShadowGroupView = R.styleable.ShadowGroupView;
    public static final int ShadowGroupView_sgv_fill_color = R.styleable.ShadowGroupView_sgv_fill_color;
    public static final int ShadowGroupView_sgv_round_radius = R.styleable.ShadowGroupView_sgv_round_radius;
    public static final int ShadowGroupView_sgv_shadow_blur = R.styleable.ShadowGroupView_sgv_shadow_blur;
    public static final int ShadowGroupView_sgv_shadow_color = R.styleable.ShadowGroupView_sgv_shadow_color;
    public static final int ShadowGroupView_sgv_shadow_offset_x = R.styleable.ShadowGroupView_sgv_shadow_offset_x;
    public static final int ShadowGroupView_sgv_shadow_offset_y = R.styleable.ShadowGroupView_sgv_shadow_offset_y;
}
