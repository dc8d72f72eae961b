package app.learning.client.modules.home;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class CoverTypeIds {
    public static final int common_cover_type_course = R.mipmap.common_cover_type_course;
    public static final int common_cover_type_exam = R.mipmap.common_cover_type_exam;
    public static final int common_cover_type_map = R.mipmap.common_cover_type_map;
}
