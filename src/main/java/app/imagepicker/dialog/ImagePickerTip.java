package app.imagepicker.dialog;

import android.content.Context;

import app.ui.toast.ToastUtils;

import com.huawei.android.klt.R;

/**
 * Why an item cannot be picked: the selection is full, or the file is larger than allowed.
 * show2 tells the user.
 */
public class ImagePickerTip {
    public static final int TYPE_MAX_COUNT = 1;
    public static final int TYPE_MAX_SIZE = 2;

    public final int type;
    /**
     * The limit that was reached: the most items, or the largest size in MB.
     */
    public final long limit;

    public ImagePickerTip(int type, long limit) {
        this.type = type;
        this.limit = limit;
    }

    public String getMessage(Context context) {
        if (type == TYPE_MAX_SIZE) {
            return context.getString(R.string.host_image_picker_max_size, limit);
        }
        return context.getString(R.string.host_image_picker_max_count, limit);
    }

    /**
     * Shows the tip as a toast; a null tip (nothing wrong) shows nothing.
     */
    public static void show2(Context context, ImagePickerTip tip) {
        if (context == null || tip == null) {
            return;
        }
        ToastUtils.makeToast(context, tip.getMessage(context)).show();
    }
}
