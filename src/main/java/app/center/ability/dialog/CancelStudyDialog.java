/*
 * Confirmation dialog on CommonDialog with message text and button colours taken from resources;
 * the negative button cancels the dialog itself, while the caller's listener handles only the
 * positive button, so any action on confirm is the caller's.
 */
package app.center.ability.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.host.resources.ColorRes;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.ui.dialog.CommonDialog;

/**
 * 取消进修dialog
 */
public class CancelStudyDialog extends CommonDialog {
    public CancelStudyDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        setBackgroundRes(DrawableIds.host_shape_white_bg_20);
        setMessage(context.getString(StringRes.center_cancel_study_hint));
        setMessageColor(context.getResources().getColor(ColorRes.host_tab_normal_color));
        setNegativeButton(context.getString(StringRes.host_btn_cancel), (dialog, which) -> cancel());
        setPositiveButton(context.getString(StringRes.host_btn_confirm), listener);
        setPositiveColor(context.getResources().getColor(ColorRes.host_light_color));
    }
}
