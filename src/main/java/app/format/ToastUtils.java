/*
 * Shows two kinds of short toast with a white-tinted icon. showDialog hands the message to the
 * toast builder in app.ui.toast, while showCenterToast builds its own centered layout.
 */
package app.format;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.analytics.events.IdRes;

public class ToastUtils {

    public static void showDialog(Context context, String msg) {
        app.ui.toast.ToastUtils.makeImageToast(context, msg, BitmapUtils.toBitmap(ViewUtils.tintDrawable(DrawableRes2.common_clear_line, ColorRes.host_white))).show();
    }

    public static void showCenterToast(Context context, String msg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The layout is inflated with the context from AppContext, not the one passed in. A Toast
        // built with new Toast(context) has no view of its own, so setView must come before
        // show().
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_centre_img_text_view, null);
        ViewUtils.setCornerRadius(view, 10.0f);
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        ImageView imageView = view.findViewById(IdRes.host_toast_centre_img);
        imageView.setImageBitmap(BitmapUtils.toBitmap(ViewUtils.tintDrawable(DrawableRes2.common_checkbox_selected_line48, ColorRes.host_white)));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
    }

}
