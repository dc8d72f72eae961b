package app.video.crop;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.klt.video.widget.imagecrop.CropImageView;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * What the video cover crop pages crop and how: the picked images (the first is cropped), the
 * frame's size on screen, and the size of the saved image. The page that opens the crop page
 * sets it up; it survives the crop page being recreated through saveState and restoreState.
 */
public class ImageCropConfig {
    private static final String STATE_KEY = "video_crop_config";
    private static final ImageCropConfig INSTANCE = new ImageCropConfig();

    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outputWidth = 800;
    private int outputHeight = 800;
    private boolean keepOriginal;
    private File cropCacheFolder;

    public static ImageCropConfig getInstance() {
        return INSTANCE;
    }

    /** Video covers are cropped with a rectangular frame. */
    public CropImageView.Style getFocusStyle() {
        return CropImageView.Style.RECTANGLE;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
    }

    public void setOutputX(int width) {
        setOutputWidth(width);
    }

    public void setOutputY(int height) {
        setOutputHeight(height);
    }

    /**
     * Width of the saved image, in pixels (the output width).
     */
    public int getCropWidth() {
        return outputWidth;
    }

    public int getCropHeight() {
        return outputHeight;
    }

    /**
     * Whether the saved image keeps the frame's rectangle as it is (no reshaping of the output).
     */
    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public boolean isRectangleOutput() {
        return keepOriginal;
    }

    public void setKeepOriginal(boolean keep) {
        keepOriginal = keep;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public ArrayList<ImageItem> getImageItems() {
        return selectedImages;
    }

    public void clearSelected() {
        selectedImages.clear();
    }

    public void clearSelectedImages() {
        clearSelected();
    }

    /**
     * Adds the item at the position (or at the end when the position is out of range) when isAdd,
     * else removes it.
     */
    public void addSelectedItem(int position, ImageItem item, boolean isAdd) {
        if (item == null) {
            return;
        }
        if (isAdd) {
            if (position >= 0 && position <= selectedImages.size()) {
                selectedImages.add(position, item);
            } else {
                selectedImages.add(item);
            }
        } else {
            selectedImages.remove(item);
        }
    }

    public void addSelectedImage(int position, ImageItem item, boolean isAdd) {
        addSelectedItem(position, item, isAdd);
    }

    /**
     * Folder of the cropped images: the one set, or "cropTemp" in the app's cache.
     */
    public File getCropCacheFolder(Context context) {
        if (cropCacheFolder == null) {
            cropCacheFolder = new File(context.getCacheDir(), "cropTemp");
        }
        return cropCacheFolder;
    }

    public File getOutputFile(Context context) {
        return getCropCacheFolder(context);
    }

    public void setCropCacheFolder(File folder) {
        cropCacheFolder = folder;
    }

    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle state = new Bundle();
        state.putSerializable("selectedImages", selectedImages);
        state.putInt("focusWidth", focusWidth);
        state.putInt("focusHeight", focusHeight);
        state.putInt("outputWidth", outputWidth);
        state.putInt("outputHeight", outputHeight);
        state.putBoolean("keepOriginal", keepOriginal);
        if (cropCacheFolder != null) {
            state.putString("cropCacheFolder", cropCacheFolder.getAbsolutePath());
        }
        outState.putBundle(STATE_KEY, state);
    }

    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (state == null) {
            return;
        }
        Object images = state.getSerializable("selectedImages");
        if (images instanceof ArrayList) {
            selectedImages = (ArrayList<ImageItem>) images;
        }
        focusWidth = state.getInt("focusWidth", focusWidth);
        focusHeight = state.getInt("focusHeight", focusHeight);
        outputWidth = state.getInt("outputWidth", outputWidth);
        outputHeight = state.getInt("outputHeight", outputHeight);
        keepOriginal = state.getBoolean("keepOriginal", keepOriginal);
        String folder = state.getString("cropCacheFolder");
        if (folder != null) {
            cropCacheFolder = new File(folder);
        }
    }
}
