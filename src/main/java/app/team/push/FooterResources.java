/*
 * Gives the app's view ids a name in this package: each field holds the value of the R.id entry of
 * the same name, so code here can refer to FooterResources.tvTitle and the like in place of R.id.
 */
package app.team.push;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class FooterResources {
    /**
     * Odd names such as tvIntearalState match the R.id names as they stand; renaming a field here
     * does not rename the view id.
     */
    public static final int banner = R.id.banner;
    public static final int cl_bg = R.id.cl_bg;
    public static final int ivTopBg = R.id.ivTopBg;
    public static final int llMsg = R.id.llMsg;
    public static final int loading_text = R.id.loading_text;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rlMsgText = R.id.rlMsgText;
    public static final int tvIntearalState = R.id.tvIntearalState;
    public static final int tvLabel = R.id.tvLabel;
    public static final int tvListDataStatics = R.id.tvListDataStatics;
    public static final int tvMsgCount = R.id.tvMsgCount;
    public static final int tvMsgText = R.id.tvMsgText;
    public static final int tvResourceTitle = R.id.tvResourceTitle;
    public static final int tvShouldCompletedNum = R.id.tvShouldCompletedNum;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvType = R.id.tvType;
    public static final int tvUndoneNum = R.id.tvUndoneNum;
    public static final int uploadProgressBar = R.id.uploadProgressBar;
}
