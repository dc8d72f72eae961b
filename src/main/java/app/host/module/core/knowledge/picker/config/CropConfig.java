/*
 * Keeps one crop setup in a process-wide singleton, so every caller of getInstance reads and
 * writes the same fields. setFocusStyle keeps circleFocus in step with the style. The frame size
 * and the saved-image size are set separately and may differ. saveState packs every field into one
 * nested bundle, and restoreState reads it back, keeping most fields unchanged when their entry is
 * missing.
 */
package app.host.module.core.knowledge.picker.config;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.klt.knowledge.widget.imagecrop.CropImageView;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * What the knowledge image crop page crops and how: the picked images (the first is cropped), the
 * frame's shape and size, and the size of the saved image. The page that opens the crop page sets
 * it up; it survives the crop page being recreated through saveState and restoreState.
 */
public class CropConfig {
    /**
     * Key of the nested bundle, so these field names do not mix with the host's own state keys.
     */
    private static final String STATE_KEY = "knowledge_crop_config";
    /**
     * Created once and kept for the life of the process, so values from an earlier crop stay until
     * they are set again.
     */
    private static final CropConfig INSTANCE = new CropConfig();

    /**
     * Never null: the setter turns null into an empty list, and restore replaces it only with an
     * ArrayList.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private CropImageView.Style focusStyle = CropImageView.Style.RECTANGLE;
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outputWidth = 800;
    private int outputHeight = 800;
    /**
     * Derived from focusStyle and written only by setFocusStyle and restoreState.
     */
    private boolean circleFocus;
    /**
     * Null until set, or until getCropCacheFolder first resolves the default.
     */
    private File cropCacheFolder;

    public static CropConfig getInstance() {
        return INSTANCE;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<ImageItem> images) {
        // Keeps the caller's list object itself.
        selectedImages = images == null ? new ArrayList<>() : images;
    }

    public CropImageView.Style getFocusStyle() {
        return focusStyle;
    }

    public void setFocusStyle(CropImageView.Style style) {
        focusStyle = style == null ? CropImageView.Style.RECTANGLE : style;
        // For example, CIRCLE gives true, and null falls back to RECTANGLE and gives false.
        circleFocus = focusStyle == CropImageView.Style.CIRCLE;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    /**
     * Size of the crop frame on screen, in pixels.
     */
    public void setFocusSize(int width, int height) {
        // The values are stored as given, without checks.
        focusWidth = width;
        focusHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Size of the saved image, in pixels.
     */
    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public boolean isCircleFocus() {
        return circleFocus;
    }

    /**
     * Folder of the cropped images: the one set, or "cropTemp" in the app's cache.
     */
    public File getCropCacheFolder(Context context) {
        if (cropCacheFolder == null) {
            // Resolved once: later calls return this folder whatever context they pass. The
            // directory itself is not created here.
            cropCacheFolder = new File(context.getCacheDir(), "cropTemp");
        }
        return cropCacheFolder;
    }

    public void setCropCacheFolder(File folder) {
        cropCacheFolder = folder;
    }

    public void saveState(Bundle outState) {
        Bundle state = new Bundle();
        state.putSerializable("selectedImages", selectedImages);
        state.putString("focusStyle", focusStyle.name());
        state.putInt("focusWidth", focusWidth);
        state.putInt("focusHeight", focusHeight);
        state.putInt("outputWidth", outputWidth);
        state.putInt("outputHeight", outputHeight);
        state.putBoolean("circleFocus", circleFocus);
        // An unset folder is left out, so after restore it still resolves lazily to the cache
        // default.
        if (cropCacheFolder != null) {
            state.putString("cropCacheFolder", cropCacheFolder.getAbsolutePath());
        }
        outState.putBundle(STATE_KEY, state);
    }

    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        // A null bundle or a missing key leaves every field as it is.
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (state == null) {
            return;
        }
        Object images = state.getSerializable("selectedImages");
        if (images instanceof ArrayList) {
            selectedImages = (ArrayList<ImageItem>) images;
        }
        // A missing entry gives RECTANGLE, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        focusStyle = CropImageView.Style.valueOf(state.getString("focusStyle", CropImageView.Style.RECTANGLE.name()));
        // The current value serves as the default, so a missing entry keeps it.
        focusWidth = state.getInt("focusWidth", focusWidth);
        focusHeight = state.getInt("focusHeight", focusHeight);
        outputWidth = state.getInt("outputWidth", outputWidth);
        outputHeight = state.getInt("outputHeight", outputHeight);
        // Read from its own entry, not recomputed from focusStyle.
        circleFocus = state.getBoolean("circleFocus", circleFocus);
        String folder = state.getString("cropCacheFolder");
        if (folder != null) {
            cropCacheFolder = new File(folder);
        }
    }
}
