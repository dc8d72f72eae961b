/*
 * Static entry points that forward points-tip requests to KltIntegralViewModel. scheduleLiveTips
 * defers the tip for live resources, showIntegralTipsIfLogin and reportShare go through only for
 * logged-in users, and showIntegralTips and reportView forward unconditionally.
 */
package integral.viewmodel;

import android.app.Activity;

import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;

import com.huawei.android.klt.widget.integral.model.KltIntegralViewModel;

public class IntegralActions {

    public static io.reactivex.disposables.Disposable scheduleLiveTips(Activity activity, String resourceId, String type) {
        // Only "live" schedules a task, which runs 300000 ms (five minutes) later unless the
        // returned Disposable is disposed; any other type returns null, and a null type throws
        // NullPointerException.
        if (type.equals("live")) {
            return BackgroundTaskRunner.getInstance().schedule(ignored -> {
                // The check runs when the task fires and skips the tip if
                // AppContext.isActivityDestroyed reports the activity gone in the meantime.
                if (!AppContext.isActivityDestroyed(activity)) {
                    KltIntegralViewModel.showIntegralTips(activity, resourceId, type);
                }
            }, 300000L);
        }
        return null;
    }

    public static void showIntegralTipsIfLogin(Activity activity, String resourceId, String resourceType) {
        if (BridgeHolder.getNavigator().isLogin()) {
            KltIntegralViewModel.showUserIntegralTips(activity, resourceId, resourceType);
        }
    }

    public static void showIntegralTips(Activity activity, String resourceId, String resourceType) {
        KltIntegralViewModel.showIntegralTips(activity, resourceId, resourceType);
    }

    /**
     * A resource viewed (a short video ready to play): the learn event.
     */
    public static void reportView(Activity activity, String resourceId, String resourceType) {
        showIntegralTips(activity, resourceId, resourceType);
    }

    /**
     * A resource shared: the share event, as the other share callers post it.
     */
    public static void reportShare(Activity activity, String resourceId, String resourceType) {
        showIntegralTipsIfLogin(activity, resourceId, resourceType);
    }


}
