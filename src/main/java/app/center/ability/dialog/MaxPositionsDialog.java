/*
 * Title-only CommonDialog with its icon hidden: the negative button dismisses it, and the positive
 * button, labelled with the go-to-settings string, runs the caller's listener.
 */
package app.center.ability.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.host.resources.ColorRes;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.ui.dialog.CommonDialog;

/**
 * 岗位满上限dialog
 */
public class MaxPositionsDialog extends CommonDialog {

    public MaxPositionsDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        setBackgroundRes(DrawableIds.host_shape_white_bg_20);
        setTitle(context.getString(StringRes.center_max_positions));
        setIconVisibility(View.GONE);
        // dismiss(), unlike cancel(), does not trigger the dialog's cancel listener.
        setNegativeButton(context.getString(StringRes.host_btn_cancel), (dialog, which) -> dismiss());
        setPositiveButton(context.getString(StringRes.host_permission_go_setting2), listener);
        setPositiveColor(context.getResources().getColor(ColorRes.host_light_color));
    }
}
