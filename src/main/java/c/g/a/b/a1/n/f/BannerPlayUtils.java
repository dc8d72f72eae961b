package c.g.a.b.a1.n.f;

import com.huawei.android.klt.compre.banner.Banner;

import java.util.List;

/**
 * Starts or stops the automatic page turning of a set of banners.
 */
public final class BannerPlayUtils {
    private BannerPlayUtils() {
    }

    public static void start(List<Banner> banners) {
        if (banners == null) {
            return;
        }
        for (Banner banner : banners) {
            if (banner != null) {
                banner.startLoop();
            }
        }
    }

    public static void stop(List<Banner> banners) {
        if (banners == null) {
            return;
        }
        for (Banner banner : banners) {
            if (banner != null) {
                banner.stopLoop();
            }
        }
    }
}
