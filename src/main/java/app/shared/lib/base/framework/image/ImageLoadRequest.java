package app.shared.lib.base.framework.image;

import com.huawei.android.klt.core.image.ImageRequest;

/**
 * An image load made by {@link ImageLoadManager}; it is an {@link ImageRequest} and is set up and
 * run the same way.
 */
public class ImageLoadRequest extends ImageRequest {
    public ImageLoadRequest(Object model) {
        super(model);
    }
}
