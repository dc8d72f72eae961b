/*
 * Mirrors style resource ids of R under the same names. The values are ids to pass wherever
 * Android asks for a style or theme resource, not style objects.
 */
package host.resource;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class StyleRes {
    public static final int BottomDialog_Animation = R.style.BottomDialog_Animation;
    public static final int common_bottomPop = R.style.common_bottomPop;
    public static final int Common_Theme_Dialog = R.style.Common_Theme_Dialog;
    public static final int HostBaseBottomDialog = R.style.HostBaseBottomDialog;
    public static final int HostDefaultBottomDialog = R.style.HostDefaultBottomDialog;
    public static final int HostShareDialogTheme = R.style.HostShareDialogTheme;
    public static final int HostTopInDialogWindowAinim = R.style.HostTopInDialogWindowAinim;
    public static final int popwin_anim_style = R.style.popwin_anim_style;
    /**
     * Like every field here, a copy of the R.style entry of the same name.
     */
    public static final int VideoCommentDialogTheme = R.style.VideoCommentDialogTheme;
}
