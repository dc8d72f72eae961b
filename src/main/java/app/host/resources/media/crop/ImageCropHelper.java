package app.host.resources.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import app.host.module.core.knowledge.picker.config.CropConfig;

import com.huawei.android.klt.knowledge.widget.imagecrop.ImageCropActivity;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.util.ArrayList;

/**
 * Opens the knowledge image crop page on one picked image and reads back the image it saved.
 */
public final class ImageCropHelper {
    public static final int REQUEST_CROP = 1002;
    public static final int RESULT_CROPPED = 1004;

    private ImageCropHelper() {
    }

    /**
     * Crops the image at path with a frame of ratioX by ratioY dp, saved at that size.
     */
    public static void startCrop(Activity activity, String path, int ratioX, int ratioY) {
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> selected = new ArrayList<>();
        selected.add(item);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioX, activity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioY, activity.getResources().getDisplayMetrics());
        CropConfig config = CropConfig.getInstance();
        config.setSelectedImages(selected);
        config.setFocusSize(width, height);
        config.setOutputSize(width, height);
        activity.startActivityForResult(new Intent(activity, ImageCropActivity.class), REQUEST_CROP);
    }

    /**
     * The cropped images of a crop page's result, or null for any other result or an empty one.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<ImageItem> handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP || resultCode != RESULT_CROPPED || data == null) {
            return null;
        }
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        return items == null || items.isEmpty() ? null : items;
    }
}
