package app.host.base.lib.resource;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class MipmapIds {
    public static final int common_cover_type_map = R.mipmap.common_cover_type_map;
}
