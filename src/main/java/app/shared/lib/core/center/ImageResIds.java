/*
 * Copies the cover-type mipmap ids of R into constants in this package, so callers can refer to
 * them from here.
 */
package app.shared.lib.core.center;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class ImageResIds {
    /**
     * There are eight constants, one for each cover type: ability, certification, course, exam,
     * link, live, map and operation.
     */
    public static final int common_cover_type_ability = R.mipmap.common_cover_type_ability;
    public static final int common_cover_type_certification = R.mipmap.common_cover_type_certification;
    public static final int common_cover_type_course = R.mipmap.common_cover_type_course;
    public static final int common_cover_type_exam = R.mipmap.common_cover_type_exam;
    public static final int common_cover_type_link = R.mipmap.common_cover_type_link;
    public static final int common_cover_type_live = R.mipmap.common_cover_type_live;
    public static final int common_cover_type_map = R.mipmap.common_cover_type_map;
    public static final int common_cover_type_operation = R.mipmap.common_cover_type_operation;
}
