package app.shared.lib.base.framework.image;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Makes image loads for a URL, a local path, a Uri or a drawable resource.
 */
public class ImageLoadManager {
    public static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * A URL loads from the network; any other non-empty string is taken as a local file path.
     */
    public ImageLoadRequest load(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl) || pathOrUrl.contains("://")) {
            return new ImageLoadRequest(pathOrUrl == null ? "" : pathOrUrl);
        }
        return new ImageLoadRequest(new File(pathOrUrl));
    }

    public ImageLoadRequest load(int resId) {
        return new ImageLoadRequest(resId);
    }

    public ImageLoadRequest load(Uri uri) {
        return new ImageLoadRequest(uri);
    }
}
