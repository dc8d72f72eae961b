package app.common.shared.base.me;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class ImageRes {
    public static final int host_share_certificate_frame_erect = R.mipmap.host_share_certificate_frame_erect;
    public static final int host_share_certificate_frame_horizontal = R.mipmap.host_share_certificate_frame_horizontal;
}
