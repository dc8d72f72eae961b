/*
 * Builds Toasts with custom views. Each builder inflates a layout from the application context,
 * rounds its corners through ViewUtils and writes the message into the view with id
 * host_toast_centre_tv. The fixed builders centre the toast with no margin or offset. The
 * short-named methods forward to these builders. The error and success builders render a
 * white-tinted icon into a bitmap and hand it to makeImageToast. makeStyledToast reads layout,
 * gravity, offset, duration, corner radius and line limit from a ToastOptions. Only show and
 * showToast display the toast; every other method returns it for the caller to show.
 */
package app.ui.toast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.custom.Prompt;

import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

public class ToastUtils {
    public static Toast makeToast(Context context, CharSequence msg) {
        return makeToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast makeToastWithDuration(Context context, CharSequence msg, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // The view is inflated with the application context, while the Toast itself is created
        // from the given context. This builder uses host_toast_center_view, which is a different
        // layout from the host_toast_centre_view used by makeCenterToast.
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_center_view, null);
        ViewUtils.setCornerRadius(view, 10f);
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    public static Toast makeCenterToast(Context context, CharSequence msg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_centre_view, null);
        ViewUtils.setCornerRadius(view, 10f);
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    public static Toast makePromptToast(Context context, CharSequence msg, Prompt prompt) {
        return makeStyledToast(context, msg, prompt, null);
    }

    public static Toast makeStyledToast(Context context, CharSequence msg, Prompt prompt,
                                        ToastOptions options) {
        // A null options means all defaults: the centre layout, centre gravity, no y offset,
        // corner radius 6, short duration and the layout's own line limit.
        if (options == null) {
            options = ToastOptions.defaults();
        }
        Toast toast = new Toast(context);
        toast.setDuration(ToastOptions.getDuration(options));
        View view = View.inflate(AppContext.getContext(), ToastOptions.getLayoutRes(options), null);
        // A radius of 0 or less leaves the layout's corners as inflated.
        if (ToastOptions.getCornerRadius(options) > 0) {
            ViewUtils.setCornerRadius(view, ToastOptions.getCornerRadius(options));
        }
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        // The x offset is always 0. For Gravity.BOTTOM and a y offset of 120, the toast sits 120
        // pixels from the bottom edge.
        toast.setGravity(ToastOptions.getGravity(options),
            0, ToastOptions.getYOffset(options));
        toast.setMargin(0, 0);
        // A custom layout may lack the text id, so the text and line limit are set only when the
        // view is found; maxLines of 0 or less keeps the layout's own limit.
        if (textView != null) {
            textView.setText(msg);
            if (ToastOptions.getMaxLines(options) > 0) {
                textView.setMaxLines(ToastOptions.getMaxLines(options));
            }
        }
        toast.setView(view);
        return toast;
    }

    /**
     * 居中多行提示，最多显示10行，若文本内容过多隐藏多余内容
     */
    public static Toast makeMultiLineToast(Context context, CharSequence msg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_centre_view, null);
        ViewUtils.setCornerRadius(view, 6f);
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        textView.setMaxLines(10);
        toast.setView(view);
        return toast;
    }

    /**
     * 居中短暂提示
     */
    public static Toast makeShortToast(Context context, CharSequence msg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_centre_view, null);
        ViewUtils.setCornerRadius(view, 10f);
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    /**
     * 带图片的居中提示
     */
    public static Toast makeImageToast(Context context, CharSequence msg, Bitmap bitmap) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = null;
        // Arabic as the system language selects its own layout. That layout must also contain the
        // text and image ids used below, since they are not null-checked.
        if (TextUtils.equals(LanguageUtils.getSystemLanguage(), "ar")) {
            view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_center_img_ar, null);
        } else {
            view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_centre_img_text_view, null);
        }
        // This radius is 8 dp converted to pixels, while the other builders pass a plain 10 or 6.
        ViewUtils.setCornerRadius(view, DensityUtils.dp2px(8f));
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        ImageView imageView = view.findViewById(IdRes.host_toast_centre_img);
        imageView.setImageBitmap(bitmap);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    /**
     * 分享成功积分Toast提示
     */
    public static Toast makeShareIntegralToast(Context context, CharSequence msg, Bitmap bitmap, int integral) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_toast_centre_share_integal_img_text_view, null);
        ViewUtils.setCornerRadius(view, 10f);
        TextView textView = view.findViewById(IdRes.host_toast_centre_tv);
        TextView tvHint = view.findViewById(IdRes.tvHint);
        ImageView imageView = view.findViewById(IdRes.host_toast_centre_img);
        // The hint is filled in only for a positive integral, which is formatted into the
        // share-success string resource. For 0 or less, the hint keeps the layout's visibility and
        // text.
        if (integral > 0) {
            tvHint.setVisibility(View.VISIBLE);
            // The string comes from the given context's resources, while the view was inflated
            // from the application context.
            tvHint.setText(context.getResources().getString(HostStringRes.host_share_success_integral_tip, integral));
        }
        imageView.setImageBitmap(bitmap);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, 0);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    public static Toast makeText(Context context, CharSequence msg) {
        // makeText and makeLongText differ only in duration, while makeShortText uses the centre
        // layout.
        return makeToast(context, msg);
    }

    public static Toast makeShortText(Context context, CharSequence msg) {
        return makeShortToast(context, msg);
    }

    public static Toast makeLongText(Context context, CharSequence msg) {
        return makeToastWithDuration(context, msg, Toast.LENGTH_LONG);
    }

    public static Toast showMultiLineToast(Context context, CharSequence msg) {
        return makeMultiLineToast(context, msg);
    }

    public static Toast makeIconText(Context context, CharSequence msg, Bitmap bitmap) {
        return makeImageToast(context, msg, bitmap);
    }

    /**
     * Image toast with the white clear (cross) icon, for failures.
     */
    public static Toast makeErrorToast(Context context, CharSequence msg) {
        Drawable icon = ViewUtils.getTintedDrawable(R.drawable.common_clear_line, R.color.host_white);
        // Bitmap.createBitmap throws for a width or height below 1, and a drawable with no
        // intrinsic size reports -1, so Math.max keeps the bitmap at least 1 by 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
            Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The icon is stretched over the whole bitmap before drawing, so the bitmap size decides
        // the drawn size.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return makeImageToast(context, msg, bitmap);
    }

    /** A toast with a white tick, for an action that worked. */
    public static Toast makeSuccessToast(Context context, CharSequence msg) {
        Drawable icon = ViewUtils.getTintedDrawable(R.drawable.common_checkbox_selected_line48, R.color.host_white);
        // Same rendering as makeErrorToast: the intrinsic size is floored at 1 pixel, the icon is
        // drawn over the whole bitmap, and the bitmap is passed to makeImageToast.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
            Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return makeImageToast(context, msg, bitmap);
    }

    public static void show(Context context, CharSequence msg) {
        // show and showToast are identical: both build the short centred toast and display it at
        // once.
        makeToast(context, msg).show();
    }

    public static void showToast(Context context, CharSequence msg) {
        makeToast(context, msg).show();
    }

    /**
     * Settings read by makeStyledToast. The setters return the same instance so calls can be
     * chained, and fields left alone keep the defaults below.
     */
    public static class ToastOptions {
        public int layoutRes = LayoutRes.host_toast_centre_view;
        public int gravity = Gravity.CENTER;
        public int yOffset;
        public float cornerRadius = 6f;
        public int duration = Toast.LENGTH_SHORT;
        /**
         * -1 means no limit is applied, because makeStyledToast calls setMaxLines only for values
         * above 0.
         */
        public int maxLines = -1;

        public static int getDuration(ToastOptions options) {
            return options.duration;
        }

        public static int getLayoutRes(ToastOptions options) {
            return options.layoutRes;
        }

        public static float getCornerRadius(ToastOptions options) {
            return options.cornerRadius;
        }

        public static int getGravity(ToastOptions options) {
            return options.gravity;
        }

        public static int getYOffset(ToastOptions options) {
            return options.yOffset;
        }

        public static int getMaxLines(ToastOptions options) {
            return options.maxLines;
        }

        public static ToastOptions defaults() {
            return new ToastOptions();
        }

        public ToastOptions setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ToastOptions setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public ToastOptions setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ToastOptions setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ToastOptions setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }
    }
}
