/*
 * Holds view id constants equal to their R.id namesakes, so code can reach these ids through
 * HostId.
 */
package lib.klt.common.host;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class HostId {
    /**
     * The field names match the R.id names exactly, so removing or renaming an id in the layouts
     * breaks compilation here.
     */
    public static final int cl_splash = R.id.cl_splash;
    public static final int fl_content = R.id.fl_content;
    public static final int iv_banner = R.id.iv_banner;
    public static final int iv_element_logo = R.id.iv_element_logo;
    public static final int iv_select = R.id.iv_select;
    public static final int iv_splash_logo = R.id.iv_splash_logo;
    public static final int iv_splash_signage_en = R.id.iv_splash_signage_en;
    public static final int iv_splash_signage_zh = R.id.iv_splash_signage_zh;
    public static final int iv_splash_text_en = R.id.iv_splash_text_en;
    public static final int iv_splash_text_zh = R.id.iv_splash_text_zh;
    public static final int tv_language = R.id.tv_language;
    public static final int tv_site_title = R.id.tv_site_title;
    public static final int tv_site_usage = R.id.tv_site_usage;
    public static final int tv_title = R.id.tv_title;
    public static final int view_line = R.id.view_line;
}
