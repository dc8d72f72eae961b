package app.klt.shared.lib.compre.banner.control;

import com.huawei.android.klt.compre.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts, pauses and stops the automatic turning of a group of banners. A null list or null
 * entries are skipped.
 */
public final class BannerManager {
    private BannerManager() {
    }

    public static void start(List<Banner> banners) {
        for (Banner banner : snapshot(banners)) {
            banner.startLoop();
        }
    }

    public static void pause(List<Banner> banners) {
        for (Banner banner : snapshot(banners)) {
            banner.stopLoop();
        }
    }

    /**
     * Stops every banner and drops its pending page turns; the owner forgets the list afterwards.
     */
    public static void destroy(List<Banner> banners) {
        for (Banner banner : snapshot(banners)) {
            banner.stopLoop();
        }
    }

    private static List<Banner> snapshot(List<Banner> banners) {
        List<Banner> list = new ArrayList<>();
        if (banners != null) {
            for (Banner banner : banners) {
                if (banner != null) {
                    list.add(banner);
                }
            }
        }
        return list;
    }
}
