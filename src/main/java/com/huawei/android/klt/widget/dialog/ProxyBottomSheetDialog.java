package com.huawei.android.klt.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.android.klt.core.log.LogTool;

/**
 * The bottom sheet dialog of BaseBottomDialog. It is not shown over an activity that is finishing,
 * and a dismiss after the activity's window went away is ignored instead of crashing.
 */
public class ProxyBottomSheetDialog extends BottomSheetDialog {
    private static final String TAG = "ProxyBottomSheetDialog";

    public ProxyBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            LogTool.i(TAG, "dismiss after the window was gone: " + e.getMessage());
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
