package app.learning.client.kit.home.index.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.klt.core.image.ImageLoader;

/**
 * Shows a school's logo in the home header: the image at the logo address, sized to the view, or
 * the given default picture while it loads, when it fails and when the school has no logo.
 */
public final class SchoolLogoLoader {

    private SchoolLogoLoader() {
    }

    public static void loadLogo(ImageView view, String logoUrl, int defaultRes, int width, int height) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(logoUrl)) {
            view.setImageResource(defaultRes);
            return;
        }
        ImageLoader.getInstance().load(logoUrl)
            .placeholder(defaultRes)
            .error(defaultRes)
            .override(width, height)
            .into(view);
    }
}
