/*
 * Exposes nine layout resource ids as public static final int fields. Each copies the R.layout
 * field of the same name, so other code can refer to these layouts through this class. The private
 * constructor keeps it from being instantiated.
 */
package app.klt.host.lib.compre;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class HostLayoutIds {
    public static final int host_header_item = R.layout.host_header_item;
    public static final int host_item_intearal = R.layout.host_item_intearal;
    public static final int host_klt_report_webview_activity_layout = R.layout.host_klt_report_webview_activity_layout;
    public static final int host_recyclerview_item_intearal_task_layout = R.layout.host_recyclerview_item_intearal_task_layout;
    public static final int host_select_dept_item = R.layout.host_select_dept_item;
    public static final int host_select_dept_view = R.layout.host_select_dept_view;
    public static final int host_select_person_item = R.layout.host_select_person_item;
    public static final int video_crated_tips_pop = R.layout.video_crated_tips_pop;
    public static final int video_share_tips_pop = R.layout.video_share_tips_pop;

    private HostLayoutIds() {
    }
}
