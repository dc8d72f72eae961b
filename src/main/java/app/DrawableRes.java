/*
 * Collects image resource ids in one class. Each public static final int copies one id from the
 * generated R class when DrawableRes is first initialized, most of them from R.drawable and a few
 * from R.mipmap. Nothing here loads an image; callers pass these ids to the usual Android resource
 * calls.
 */
package app;

import com.huawei.android.klt.R;

/**
 * Drawable resources and mipmap images of the app, taken from R.
 */
public final class DrawableRes {
    /**
     * The value is the id that aapt wrote into R. It is not a stable number and can change between
     * builds, so keep code on the field name and do not store the int.
     */
    public static final int common_arrow_down_line = R.drawable.common_arrow_down_line;
    public static final int common_arrow_up_line = R.drawable.common_arrow_up_line;
    public static final int common_back_black_towhite = R.drawable.common_back_black_towhite;
    public static final int common_close_line = R.drawable.common_close_line;
    public static final int common_default_avatar = R.drawable.common_default_avatar;
    public static final int common_default_avatar_fill = R.drawable.common_default_avatar_fill;
    public static final int common_document_video = R.drawable.common_document_video;
    public static final int common_float_pause = R.drawable.common_float_pause;
    public static final int common_float_play = R.drawable.common_float_play;
    public static final int common_placeholder = R.drawable.common_placeholder;
    public static final int common_radio_line = R.drawable.common_radio_line;
    public static final int common_video_collection_fill = R.drawable.common_video_collection_fill;
    public static final int host_common_share_integral_success = R.drawable.host_common_share_integral_success;
    public static final int host_common_user_icon_more = R.drawable.host_common_user_icon_more;
    /**
     * This field and the next three read R.mipmap, not R.drawable, though they sit in the same
     * class. A mipmap id still names an image, and Resources loads it as a drawable the same way.
     */
    public static final int host_dialog_loading_progress = R.mipmap.host_dialog_loading_progress;
    public static final int host_icon_auth_enterprise = R.mipmap.host_icon_auth_enterprise;
    public static final int host_icon_auth_individual = R.mipmap.host_icon_auth_individual;
    public static final int host_icon_auth_not = R.mipmap.host_icon_auth_not;
    /**
     * Drawables.host_icon_avatar copies the same R.drawable id, so both fields hold one value.
     */
    public static final int host_icon_avatar = R.drawable.host_icon_avatar;
    public static final int host_icon_document_photo = R.drawable.host_icon_document_photo;
    public static final int host_image_picker_item_check_multi_selector = R.drawable.host_image_picker_item_check_multi_selector;
    public static final int host_image_picker_item_check_selector = R.drawable.host_image_picker_item_check_selector;
    /**
     * This field and the next six host_loading_ fields are seven separate R.drawable ids, each
     * with the same name as its R entry.
     */
    public static final int host_loading_course_details = R.drawable.host_loading_course_details;
    public static final int host_loading_course_learning = R.drawable.host_loading_course_learning;
    public static final int host_loading_exam_details = R.drawable.host_loading_exam_details;
    public static final int host_loading_exam_ongoing = R.drawable.host_loading_exam_ongoing;
    public static final int host_loading_home = R.drawable.host_loading_home;
    public static final int host_loading_knowledge = R.drawable.host_loading_knowledge;
    public static final int host_loading_knowledge_details = R.drawable.host_loading_knowledge_details;
    public static final int host_model_video_loading = R.drawable.host_model_video_loading;
    public static final int host_select_organization_line = R.drawable.host_select_organization_line;
    public static final int knowledge_locked_fill = R.drawable.knowledge_locked_fill;
    public static final int me_icon_class = R.drawable.me_icon_class;
    public static final int me_icon_exam = R.drawable.me_icon_exam;
    public static final int me_icon_learning_task = R.drawable.me_icon_learning_task;
    /**
     * The name must match R's generated name on the right-hand side. Renaming only the field
     * leaves the resource untouched.
     */
    public static final int video_common_craet_series = R.drawable.video_common_craet_series;
    public static final int video_common_video_collection_fill_pressed = R.drawable.video_common_video_collection_fill_pressed;
    public static final int video_selector_radio_line_pressed = R.drawable.video_selector_radio_line_pressed;
    /**
     * A new image needs both the resource in the project and a field here that reads its R id.
     */
    public static final int video_series_select_nol_pressed = R.drawable.video_series_select_nol_pressed;
}
