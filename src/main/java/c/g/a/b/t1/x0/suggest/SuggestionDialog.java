/*
 * Shows a centred dialog with the content-check tip title and message and two buttons. The
 * negative button, labelled with the feedback string, dismisses the dialog and opens
 * SuggestionsActivity. The positive confirm button only dismisses it. setButtonTextColor is called
 * just before each button is set up: grey before the feedback button, dark before confirm.
 */
package c.g.a.b.t1.x0.suggest;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import app.common.shared.base.core.util.ColorUtils;
import host.resource.DrawableRes2;
import host.resource.HostStringRes;
import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.widget.suggestions.SuggestionsActivity;

public class SuggestionDialog {

    public static void showFeedbackDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setBackgroundRes(DrawableRes2.host_shape_white_bg_20);
        // 0 is the value of View.VISIBLE.
        dialog.setTitleVisibility(0);
        dialog.hideIcon();
        dialog.setTitleBold();
        dialog.setTitleText(activity.getString(HostStringRes.host_content_check_tip_title));
        dialog.setTitleTextColor(ColorUtils.parseColor("#333333"));
        dialog.setMessageText(activity.getString(HostStringRes.host_content_check_tip_msg));
        dialog.getMessageView().setEnabled(false);
        dialog.setTitleGravity(Gravity.CENTER);
        dialog.setMessageGravity(Gravity.CENTER_VERTICAL);
        dialog.showNegativeButton();
        dialog.setButtonTextColor(ColorUtils.parseColor("#999999"));
        dialog.setNegativeButton(activity.getString(HostStringRes.host_content_check_tip_feedback),
                (dialogInterface, which) -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity,
                            SuggestionsActivity.class));
                });
        dialog.showPositiveButton();
        dialog.setButtonTextColor(ColorUtils.parseColor("#333333"));
        dialog.setPositiveButton(activity.getString(HostStringRes.host_btn_confirm),
                (dialogInterface, which) -> dialog.dismiss());
        dialog.show();
    }
}
