package app.core.image;

import com.huawei.android.klt.core.image.ImageLoader;

/**
 * Entry to the app's image loader (Glide underneath): getInstance().load(url).into(view).
 */
public final class ImageLoaderClient {
    private ImageLoaderClient() {
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }
}
