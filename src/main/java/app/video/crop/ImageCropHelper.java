/*
 * Sets up and launches the image crop page, then reads its result back. startCrop and
 * startVideoCrop each put exactly one item into the shared ImageCropConfig singleton, together
 * with a frame and output size converted from dp. They then start ImageCropActivity with request
 * code 1002. getCropResult belongs in the caller's onActivityResult: it returns the item list only
 * when the request code is 1002, the result code is 1004 and the list is non-empty, and returns
 * null otherwise.
 */
package app.video.crop;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import com.huawei.android.klt.video.widget.imagecrop.ImageCropActivity;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.util.ArrayList;

/**
 * 启动图片裁剪页并解析裁剪结果
 */
public class ImageCropHelper {
    public static ArrayList<ImageItem> getCropResult(int requestCode, int resultCode, Intent data) {

        ArrayList<ImageItem> imageItems = null;
        // Both codes must match, so results meant for other requests, or a cancelled crop, return
        // null here.
        if (resultCode == 1004 && requestCode == 1002) {
            if (null != data) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
        }

        // An empty list is treated like no result, so callers only need a null check.
        if (imageItems != null && imageItems.size() > 0) {
            return imageItems;
        } else return null;
    }

    public static void startCrop(Activity context, String path, int ratioX, int ratioY) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        ImageCropConfig config = ImageCropConfig.getInstance();
        // ratioX and ratioY are dp values turned into pixels, and the cast truncates. For example,
        // 16 dp at density 3.0 gives 48 px.
        int ratioWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioX, context.getResources().getDisplayMetrics());
        int ratioHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioY, context.getResources().getDisplayMetrics());
        config.setFocusWidth(ratioWidth);
        config.setFocusHeight(ratioHeight);
        // The output size is set to the frame size, so the cropped image has the frame's pixel
        // dimensions.
        config.setOutputX(ratioWidth);
        config.setOutputY(ratioHeight);
        // The config is a shared singleton, so earlier selections are cleared first. This leaves
        // the crop page with this single item at index 0.
        config.clearSelected();
        config.addSelectedItem(0, imageItem, true);
        Intent intent = new Intent(context, ImageCropActivity.class);
        context.startActivityForResult(intent, 1002);
    }

    public static void startVideoCrop(Activity context, String path, String videoPath, int ratioX, int ratioY) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        // This works like startCrop, but the item also carries videoPath next to path.
        imageItem.videoPath = videoPath;
        ImageCropConfig config = ImageCropConfig.getInstance();
        int ratioWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioX, context.getResources().getDisplayMetrics());
        int ratioHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioY, context.getResources().getDisplayMetrics());
        config.setFocusWidth(ratioWidth);
        config.setFocusHeight(ratioHeight);
        config.setOutputX(ratioWidth);
        config.setOutputY(ratioHeight);
        config.clearSelected();
        config.addSelectedItem(0, imageItem, true);
        Intent intent = new Intent(context, ImageCropActivity.class);
        context.startActivityForResult(intent, 1002);
    }
}
