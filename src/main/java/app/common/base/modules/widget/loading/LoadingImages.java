package app.common.base.modules.widget.loading;

import app.loading.LoadingResolver;

/**
 * Pictures shown while a page loads: an animated skeleton per page loading type (1 course details,
 * 2 course learning, 3 exam details, 4 exam in progress, 5 and 6 knowledge details) or a still one
 * per module. -1 means there is none and the plain spinner is used.
 */
public final class LoadingImages {
    /**
     * Loading type of the certificate pages, which show a spinner with their own text.
     */
    public static final int CERTIFICATE = 13;

    private LoadingImages() {
    }

    public static boolean isCertificateLoading(int code) {
        return code == CERTIFICATE;
    }

    public static int getGifByCode(int code) {
        return LoadingResolver.getLoadingResByType(code);
    }

    /**
     * A null or unknown module name has no picture.
     */
    public static int getImageByName(String name) {
        if (name == null) {
            return -1;
        }
        return LoadingResolver.getLoadingResByModule(name);
    }
}
