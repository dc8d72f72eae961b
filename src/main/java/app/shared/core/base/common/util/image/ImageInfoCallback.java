package app.shared.core.base.common.util.image;

import com.huawei.android.klt.core.utility.obs.ImageInfo;

/**
 * Receives the information of a loaded image on the main thread; null when it could not be read.
 */
public interface ImageInfoCallback {
    void onResult(ImageInfo imageInfo);
}
