/*
 * Exposes 41 view resource ids as public static final int fields. Each holds the value of the R.id
 * field of the same name, so code can look up views through this class. The names are written
 * exactly as in R.id, with their mixed styles. The class declares no constructor, so Java gives it
 * a public one; since it has no instance members, an instance would hold nothing.
 */
package app.klt.host.lib.compre;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class HostViewIds {
    /**
     * Values are copied when the class is first initialized; renaming a field here leaves the view
     * id in R.id unchanged.
     */
    public static final int btnShare = R.id.btnShare;
    public static final int btnWishes = R.id.btnWishes;
    public static final int cb_selected = R.id.cb_selected;
    public static final int imageHeader = R.id.imageHeader;
    public static final int imageView = R.id.imageView;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_item = R.id.iv_item;
    public static final int ivContEnd = R.id.ivContEnd;
    public static final int ivLogo = R.id.ivLogo;
    public static final int loading = R.id.loading;
    public static final int loading_text = R.id.loading_text;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rlFinish = R.id.rlFinish;
    public static final int rlUndone = R.id.rlUndone;
    public static final int rootView = R.id.rootView;
    public static final int titlebar_full = R.id.titlebar_full;
    public static final int tv_account = R.id.tv_account;
    public static final int tv_department = R.id.tv_department;
    public static final int tv_dept_tip = R.id.tv_dept_tip;
    public static final int tv_dept_title = R.id.tv_dept_title;
    public static final int tvCont = R.id.tvCont;
    public static final int tvEarnPoints = R.id.tvEarnPoints;
    public static final int tvGoldCoins = R.id.tvGoldCoins;
    public static final int tvLifeLearning = R.id.tvLifeLearning;
    public static final int tvName = R.id.tvName;
    public static final int tvSchedule = R.id.tvSchedule;
    public static final int tvShareCourse = R.id.tvShareCourse;
    public static final int tvStartCreating = R.id.tvStartCreating;
    public static final int tvTaskInProgress = R.id.tvTaskInProgress;
    public static final int tvTips = R.id.tvTips;
    public static final int tvTipsContent = R.id.tvTipsContent;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvWishes = R.id.tvWishes;
    public static final int uploadProgressBar = R.id.uploadProgressBar;
    public static final int view_dept_card = R.id.view_dept_card;
    public static final int view_foot = R.id.view_foot;
    public static final int view_select_item = R.id.view_select_item;
    public static final int viewWire = R.id.viewWire;
    public static final int webView = R.id.webView;
}
