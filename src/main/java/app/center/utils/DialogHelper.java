/*
 * Shows short toasts that pair a message with an icon: each method tints a drawable resource
 * white, converts it to a bitmap and passes both to ToastUtils.makeImageToast, showing the toast
 * at once.
 */
package app.center.utils;

import android.content.Context;

import com.huawei.android.klt.core.utils.BitmapUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.host.resources.ColorRes;
import app.resource.drawable.DrawableIds;
import app.ui.toast.ToastUtils;

/**
 * 带图标的提示
 */
public class DialogHelper {

    public static void showClearLineDialog(Context context, String msg) {
        ToastUtils.makeImageToast(context, msg, BitmapUtils.drawableToBitmap(ViewUtils.getTintedDrawable(DrawableIds.common_clear_line, ColorRes.host_white))).show();
    }

    public static void showCheckboxSelectedDialog(Context context, String msg) {
        ToastUtils.makeImageToast(context, msg, BitmapUtils.drawableToBitmap(ViewUtils.getTintedDrawable(DrawableIds.common_checkbox_selected_line48, ColorRes.host_white))).show();
    }

}
