package host.shared.core.base.video.picker.internal.error;

import android.content.Context;

import app.ui.toast.ToastUtils;

/**
 * Why an item can't be picked in the video picker, with the message shown to the user.
 */
public class SelectionError {
    private final String message;

    public SelectionError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** Shows the error as a toast; no error shows nothing. */
    public static void showError(Context context, SelectionError error) {
        if (context == null || error == null || error.message == null) {
            return;
        }
        ToastUtils.makeToast(context, error.message).show();
    }
}
