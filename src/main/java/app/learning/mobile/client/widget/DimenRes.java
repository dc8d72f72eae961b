/*
 * Re-exports the app's dimension resource ids from R as constants with the same names, so code in
 * this package can refer to them here. Each field copies only an int id, not a size in pixels.
 * Callers still turn the id into a size through Resources, for example getDimensionPixelSize.
 */
package app.learning.mobile.client.widget;

import com.huawei.android.klt.R;

/**
 * Dimensions of the app, taken from R.
 */
public final class DimenRes {
    /**
     * A number in a name such as host_10dp is only part of the name. The real size always comes
     * from the dimen resource, which can differ per screen configuration.
     */
    public static final int host_10dp = R.dimen.host_10dp;
    public static final int host_16dp = R.dimen.host_16dp;
    public static final int host_64dp = R.dimen.host_64dp;
    public static final int host_72dp = R.dimen.host_72dp;
    public static final int host_92dp = R.dimen.host_92dp;
    public static final int host_98dp = R.dimen.host_98dp;
    public static final int host_bg_min_height = R.dimen.host_bg_min_height;
    /**
     * The certificate image sizes come in width and height pairs for horizontal and vertical
     * layouts, so keep each pair together when adding or changing one.
     */
    public static final int host_details_share_certificate_horizontal_image_height = R.dimen.host_details_share_certificate_horizontal_image_height;
    public static final int host_details_share_certificate_horizontal_image_width = R.dimen.host_details_share_certificate_horizontal_image_width;
    public static final int host_details_share_certificate_vertical_image_height = R.dimen.host_details_share_certificate_vertical_image_height;
    public static final int host_details_share_certificate_vertical_image_width = R.dimen.host_details_share_certificate_vertical_image_width;
    public static final int host_loading_width_height = R.dimen.host_loading_width_height;
    public static final int host_share_btn_width = R.dimen.host_share_btn_width;
    public static final int host_share_edit_dialog_height = R.dimen.host_share_edit_dialog_height;
    public static final int host_study_circle_certificate_horizontal_image_height = R.dimen.host_study_circle_certificate_horizontal_image_height;
    public static final int host_study_circle_certificate_horizontal_image_width = R.dimen.host_study_circle_certificate_horizontal_image_width;
    public static final int host_study_circle_certificate_vertical_image_height = R.dimen.host_study_circle_certificate_vertical_image_height;
    public static final int host_study_circle_certificate_vertical_image_width = R.dimen.host_study_circle_certificate_vertical_image_width;
}
