/*
 * Gives four certificate image dimension resource ids named constants, each copied from its R
 * entry.
 */
package core.general.app.base.host;

import com.huawei.android.klt.R;

/**
 * Dimensions of the app, taken from R.
 */
public final class HostResource {
    /**
     * These are resource ids, not pixel sizes; resolve them through Resources, for example
     * getDimensionPixelSize, to get pixels.
     */
    public static final int host_personal_center_certificate_horizontal_image_height = R.dimen.host_personal_center_certificate_horizontal_image_height;
    public static final int host_personal_center_certificate_horizontal_image_width = R.dimen.host_personal_center_certificate_horizontal_image_width;
    public static final int host_personal_center_certificate_vertical_image_height = R.dimen.host_personal_center_certificate_vertical_image_height;
    public static final int host_personal_center_certificate_vertical_image_width = R.dimen.host_personal_center_certificate_vertical_image_width;
}
