/*
 * Decides whether the home bulletin is shown by combining the bulletin's status and time window
 * with two values kept in the "preferences_klt" store: the id of the last bulletin seen, and a
 * dismissed flag keyed by each id. shouldShowBulletin records each newly seen id.
 * markBulletinDismissed later flags whichever id was recorded, so it depends on shouldShowBulletin
 * having run first. getStaticHost separately picks a static-content host by build environment.
 */
package home.util;

import android.text.TextUtils;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.home.data.bean.HomeBulletinBean;

public class BulletinHelper {

    /**
     * 判断是否显示公告：新公告在有效期内即显示，已缓存的公告在有效期内且未被关闭时显示
     *
     * @param bulletinBean 当前公告实体
     * @return true 显示公告
     */
    public static boolean shouldShowBulletin(HomeBulletinBean bulletinBean) {
        if (bulletinBean == null) return false;

        String cachedBulletinId = PreferenceUtils.getString(
                "preferences_klt", "home_bulletin_id", "");

        long currentTime = System.currentTimeMillis();
        // Active only when status is 1 and now lies in the inclusive start-to-end range, e.g.
        // start 1000, end 2000, now 2000 still counts as active.
        boolean isActive = bulletinBean.status == 1 &&
                currentTime >= bulletinBean.startTime &&
                currentTime <= bulletinBean.endTime;

        // The dismissed flag is stored under the bulletin id itself and defaults to false when
        // absent.
        boolean isDismissed = PreferenceUtils.getBoolean(
                "preferences_klt", bulletinBean.id, false);

        // Same bulletin as last time: a previous dismissal still hides it.
        if (!TextUtils.isEmpty(cachedBulletinId) && bulletinBean.id.equals(cachedBulletinId)) {
            return isActive && !isDismissed;
        }

        // A first or different bulletin: remember its id and drop the old id's flag so flags do
        // not pile up; the new one shows whenever it is active.
        PreferenceUtils.putString("preferences_klt", "home_bulletin_id", bulletinBean.id);
        if (!TextUtils.isEmpty(cachedBulletinId)) {
            PreferenceUtils.remove("preferences_klt", cachedBulletinId);
        }
        return isActive;
    }

    public static void markBulletinDismissed() {
        String cachedBulletinId = PreferenceUtils.getString(
                "preferences_klt", "home_bulletin_id", "");
        // Flags the recorded id rather than a passed one, so it dismisses whichever bulletin
        // shouldShowBulletin last stored.
        PreferenceUtils.putBoolean("preferences_klt", cachedBulletinId, true);
    }

    public static String getStaticHost() {
        if (PackageUtils.isSit()) {
            return "https://static-content.sit.learning.example";
        }
        if (PackageUtils.isUat()) {
            return "https://static-content.uat.learning.example";
        }
        if (PackageUtils.isProduction()) {
            return "https://static-content.learning.example";
        }
        // Builds that are not SIT, UAT or production fall back to the production host.
        return "https://static-content.learning.example";
    }
}
