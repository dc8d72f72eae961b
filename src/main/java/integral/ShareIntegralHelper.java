/*
 * Holds a single process-wide share reward: init stores the points in a new static instance and
 * replaces any earlier one, clear drops it, and showShareToast shows the reward toast only while
 * an instance exists and the school's points switch is on.
 */
package integral;

import android.content.Context;

import com.huawei.android.klt.core.utils.BitmapUtils;
import app.DrawableRes;
import host.resource.HostStringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.SchoolManager;

public class ShareIntegralHelper {

    public int points;

    public static ShareIntegralHelper instance;

    public static void clear() {
        instance = null;
    }

    public static boolean isShareAvailable() {
        return instance != null && SchoolManager.getInstance().isPointsSwitchOn();
    }

    public static void init(int points) {
        instance = new ShareIntegralHelper();
        instance.points = points;
    }

    public static void showShareToast(Context context) {
        if (instance == null) {
            return;
        }
        if (isShareAvailable()) {
            String text = context.getString(HostStringRes.host_integral_share_success_toast);
            // The toast shows the points passed to the most recent init call.
            ToastUtils.makeShareIntegralToast(context, text,
                    BitmapUtils.getDrawable(DrawableRes.host_common_share_integral_success), instance.points).show();
        }
    }
}
