/*
 * Mirrors colour resource ids from R as public int constants, grouped by the name prefixes host_,
 * knowledge_ and video_, plus one exo_ entry. The values are resource ids, not colours, so callers
 * must resolve them through Resources or ContextCompat before use. Entries ending in _selector are
 * colour state lists rather than single colours. Each field copies its R value when the class is
 * initialised.
 */
package app.host.resources;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class ColorRes {
    /**
     * exo_white is the only entry outside the three prefixed groups.
     */
    public static final int exo_white = R.color.exo_white;
    /**
     * The host_ entries are named mostly by hex digits or by role, and they are sorted by name,
     * not by use.
     */
    public static final int host_0A000000 = R.color.host_0A000000;
    public static final int host_0d97ff = R.color.host_0d97ff;
    public static final int host_1ec6ff = R.color.host_1ec6ff;
    public static final int host_ffbbbbbb = R.color.host_ffbbbbbb;
    public static final int host_gray_33 = R.color.host_gray_33;
    public static final int host_gray_66 = R.color.host_gray_66;
    public static final int host_gray_99 = R.color.host_gray_99;
    public static final int host_image_picker_placeholder_bg = R.color.host_image_picker_placeholder_bg;
    public static final int host_light_color = R.color.host_light_color;
    public static final int host_list_divider_color = R.color.host_list_divider_color;
    public static final int host_main_color = R.color.host_main_color;
    public static final int host_primary_font_color = R.color.host_primary_font_color;
    /**
     * The _selector entries are colour state lists. Read them with getColorStateList so they
     * follow pressed or selected states, because getColor gives only their default colour.
     */
    public static final int host_tab_dark_title_selector = R.color.host_tab_dark_title_selector;
    public static final int host_tab_normal_color = R.color.host_tab_normal_color;
    public static final int host_tab_title_selector = R.color.host_tab_title_selector;
    public static final int host_text_color = R.color.host_text_color;
    public static final int host_transparent = R.color.host_transparent;
    public static final int host_white = R.color.host_white;
    public static final int host_widget_dialog_text_color = R.color.host_widget_dialog_text_color;
    public static final int host_widget_dialog_text_x333333 = R.color.host_widget_dialog_text_x333333;
    /**
     * The knowledge_ group repeats several host_ names with different letter case, but each one is
     * its own resource id and may resolve to a different colour.
     */
    public static final int knowledge_0A000000 = R.color.knowledge_0A000000;
    public static final int knowledge_0D97FF = R.color.knowledge_0D97FF;
    public static final int knowledge_1EC6FF = R.color.knowledge_1EC6FF;
    public static final int knowledge_blue_0D94FF = R.color.knowledge_blue_0D94FF;
    public static final int knowledge_F8F8F8 = R.color.knowledge_F8F8F8;
    public static final int knowledge_gray_333333 = R.color.knowledge_gray_333333;
    public static final int knowledge_gray_666666 = R.color.knowledge_gray_666666;
    public static final int knowledge_gray_999999 = R.color.knowledge_gray_999999;
    public static final int knowledge_gray_dddddd = R.color.knowledge_gray_dddddd;
    public static final int knowledge_translucent = R.color.knowledge_translucent;
    /**
     * The video_ group has its own copies of similarly named colours. Changing the value behind a
     * host_ or knowledge_ id does not change these.
     */
    public static final int video_0D94FF = R.color.video_0D94FF;
    public static final int video_0D97FF = R.color.video_0D97FF;
    public static final int video_1EC6FF = R.color.video_1EC6FF;
    public static final int video_20666666 = R.color.video_20666666;
    public static final int video_333333 = R.color.video_333333;
    public static final int video_400D94FF = R.color.video_400D94FF;
    public static final int video_40fff = R.color.video_40fff;
    public static final int video_660088FF = R.color.video_660088FF;
    public static final int video_6b = R.color.video_6b;
    public static final int video_color_999999 = R.color.video_color_999999;
    public static final int video_FFFF450D = R.color.video_FFFF450D;
    /**
     * This is another state list, to be read with getColorStateList like the host_ selectors.
     */
    public static final int video_image_picker_done_text_selector = R.color.video_image_picker_done_text_selector;
    public static final int video_white = R.color.video_white;
}
