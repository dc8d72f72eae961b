/*
 * Turns FLAG_SECURE on or off for one activity's window, or for every activity that
 * GlobalScreenShotUtil lists, and reads the flag back. While GlobalScreenShotUtil.isShotMode() is
 * true, setSecureFlag changes nothing, so the bulk setter has no effect either.
 */
package c.g.a.b.t1.x0.secureflag;

import android.app.Activity;
import android.view.WindowManager;

import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

public class SecureFlagHelper {
    /**
     * 控制当前Activity中是否需要对界面内容进行防录屏、防截屏保护
     */
    public static void setSecureFlag(Activity activity, boolean isSecure) {

        if (GlobalScreenShotUtil.isShotMode()) {
            return;
        }

        if (activity == null) {
            return;
        }

        //需要进行防录屏、防截屏保护
        if (isSecure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 控制所有Activity中是否需要对界面内容进行防录屏、防截屏保护
     */
    public static void setSecureFlagForAll(boolean isSecure) {
        //遍历所有的Activity
        for (Activity activity : GlobalScreenShotUtil.getActivities()) {
            // Each activity goes through setSecureFlag, so null entries are skipped and shot mode
            // is honoured for each one.
            setSecureFlag(activity, isSecure);
        }
    }

    /**
     * 判断当前Activity是否已设置了FLAG_SECURE，FLAG_SECURE用于阻止系统截屏和防止在最近任务列表中显示敏感内容。
     */
    public static boolean isSecureFlagSet(Activity activity) {
        if (activity == null) {
            return false;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Masks out the single flag bit, so other window flags set alongside it do not affect the
        // result.
        return (attrs.flags & WindowManager.LayoutParams.FLAG_SECURE) == WindowManager.LayoutParams.FLAG_SECURE;
    }
}
