/*
 * Forwards the popup's dismiss callback to the activity, closing its basePop; when basePop is null
 * the callback does nothing.
 */
package live.prepare;

import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveMainInfoPop;

/**
 * 弹窗Dismiss监听器
 */
public class PopupDismissListener implements LiveMainInfoPop.DismissCallback {
    public final LivePrepareActivity activity;

    public PopupDismissListener(LivePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.basePop != null) {
            activity.basePop.dismiss();
        }
    }
}
