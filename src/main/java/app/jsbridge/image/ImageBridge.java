/*
 * Gives web pages image functions over the JS bridge: picking images or video from the gallery or
 * camera, opening a preview, and saving a remote image to the device gallery. Picking is
 * asynchronous: chooseImages stores the caller in callback and starts a picker screen, then
 * onActivityResult or handleCameraResult builds a JSON array of file path, height, width and size,
 * replies and clears callback. Saving runs through the image loader, whose SaveCallback inserts
 * the bitmap into MediaStore and then reports the outcome to the page along with a toast.
 */
package app.jsbridge.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import app.route.school.BridgeHolder;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.klt.mobile.core.lib.task.executor.TaskExecutor;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import host.resource.HostColorRes;
import app.host.shared.base.widget.HostDrawableRes;
import host.resource.HostStringRes;
import klt.host.permission.PermissionHelper;
import app.ui.toast.ToastUtils;
import app.client.main.core.video.orientation.imagepicker.ImagePicker;
import app.klt.mobile.core.host.camera.CameraPicker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.camera.data.CameraMode;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 图片API：previewImage，chooseImages，saveTheImage
 */
public class ImageBridge extends AbstractJsApi {

    /**
     * Holds the single caller waiting for a picker or camera result; a new chooseImages call
     * replaces it, and each result path sends to it and sets it back to null.
     */
    public KltJsCallbackBean callback = null;

    public ImageBridge(JsBridgeHost host) {
        super(host);
    }

    @Override
    public boolean wantsActivityResult() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10001 is the request code chooseImages passes when it starts the image picker.
        if (requestCode == 10001) {
            JSONArray jsonArray = new JSONArray();
            // Only this result code carries a selection; any other result code skips the block and
            // answers success with an empty array "[]".
            if (resultCode == 65112) {
                if (data == null) {
                    sendResult(callback, "-1", "failed", "{}");
                    callback = null;
                    return;
                }
                ArrayList<MediaItem> resultList = data.getParcelableArrayListExtra("selectedResult");
                for (MediaItem mediaItem : resultList) {
                    // Entries without a path are dropped, so the array can be shorter than the
                    // selection; three items with one empty path yield two objects.
                    if (mediaItem == null || TextUtils.isEmpty(mediaItem.path)) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("filePath", mediaItem.path);
                        jsonObject.put("height", mediaItem.height);
                        jsonObject.put("width", mediaItem.width);
                        jsonObject.put("size", mediaItem.size);
                    } catch (Exception e) {
                        LogTool.error(tag, e);
                    }

                    jsonArray.put(jsonObject);
                }
            }

            sendResult(callback, "0", "success", jsonArray.toString());
            callback = null;
            return;
        }

        // Camera results arrive under this request code and are decoded by handleCameraResult.
        if (requestCode == 65210) {
            handleCameraResult(resultCode, data);
        }
    }

    @Override
    public String[] getApiNames() {
        return new String[]{"previewImage", "chooseImages", "saveTheImage"};
    }

    @Override
    public void handle(String actionName, KltJsCallbackBean callbackBean) {
        // Without a host there is no context to start screens, so the call is dropped with no
        // reply.
        if (host == null) {
            return;
        }

        if ("previewImage".equals(actionName)) {
            previewImage(callbackBean);
        } else if ("chooseImages".equals(actionName)) {
            chooseImages(callbackBean);
        } else if ("saveTheImage".equals(actionName)) {
            saveImage(callbackBean);
        }
    }

    /**
     * 选择图片（拍照或者相册）
     */
    public final void chooseImages(KltJsCallbackBean callbacksBean) {
        // A rapid repeat tap is ignored without a reply, and the stored callback is left as it
        // was.
        if (ClickUtils.isFastClick()) {
            return;
        }

        callback = callbacksBean;

        JSONObject params = callbacksBean.paramJson != null ? callbacksBean.paramJson : new JSONObject();
        // flag 1, the default, opens the gallery picker; any other value opens the camera.
        int source = params.optInt("flag", 1);
        String imageMediaMode = params.optString("imagePickerMode", "All"); //VIDEO,IMAGE,ALL
        int maxCount = params.optInt("maxSelectedCount", 9);
        int cameraFacing = params.optInt("cameraFacing", 0);

        if (source == 1) {
            ImagePicker.Builder builder = ImagePicker.builder();
            // The count is clamped to at least 1, so a maxSelectedCount of 0 or -5 still allows
            // one pick.
            builder.setMaxCount(Math.max(maxCount, 1));
            builder.setMode(parseImagePickerMode(imageMediaMode));
            builder.start(host.getContext(), 10001);
        } else {
            CameraPicker.Builder builder = CameraPicker.builder();
            builder.setFacing(cameraFacing);
            builder.setMode(parseCameraMode(imageMediaMode));
            builder.start(host.getContext());
        }
    }

    /**
     * Matches are exact and case-sensitive: "VIDEO" and "IMAGE" map to their modes, while the
     * default "All", "video" or any other text falls back to ALL.
     */
    public final CameraMode parseCameraMode(String imageMediaMode) {
        if (TextUtils.isEmpty(imageMediaMode)) {
            return CameraMode.ALL;
        }

        if("VIDEO".equals(imageMediaMode)) {
            return CameraMode.VIDEO;
        }

        if("IMAGE".equals(imageMediaMode)) {
            return CameraMode.IMAGE;
        }

        return CameraMode.ALL;
    }

    /**
     * Same mapping as parseCameraMode, but producing the gallery picker's mode type.
     */
    public final ImagePickerMode parseImagePickerMode(String imageMediaMode) {
        if (TextUtils.isEmpty(imageMediaMode)) {
            return ImagePickerMode.ALL;
        }

        if("VIDEO".equals(imageMediaMode)) {
            return ImagePickerMode.VIDEO;
        }

        if("IMAGE".equals(imageMediaMode)) {
            return ImagePickerMode.IMAGE;
        }

        return ImagePickerMode.ALL;
    }

    /**
     * 处理拍照、摄像的返回结果
     */
    public final void handleCameraResult(int resultCode, Intent data) {
        JSONArray jsonArray = new JSONArray();
        // 65211 is the only result code handled as a capture; any other code answers success with
        // an empty array.
        if (resultCode == 65211) {
            if (data == null) {
                sendResult(callback, "-1", "failed", "{}");
                callback = null;
                return;
            }
            String filePath = data.getStringExtra("path");
            // Missing extras default to 0, so a result without dimensions still reports the file
            // with zero height, width and size.
            int height = data.getIntExtra("height", 0);
            int width = data.getIntExtra("width", 0);
            long size = data.getLongExtra("size", 0);

            // A capture without a path is reported as a failure rather than as an empty array.
            if (TextUtils.isEmpty(filePath)) {
                sendResult(callback, "-1", "failed", "{}");
                callback = null;
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("filePath", filePath);
                jsonObject.put("height", height);
                jsonObject.put("width", width);
                jsonObject.put("size", size);
            } catch (Exception e) {
                LogTool.error(tag, e);
            }

            jsonArray.put(jsonObject);
        }

        sendResult(callback, "0", "success", jsonArray.toString());
        callback = null;
    }

    /**
     * 预览图片
     */
    public final void previewImage(KltJsCallbackBean callbackBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Missing parameters fail early; a paramJson without an images key makes getJSONArray
        // throw, which the catch answers as "exception".
        if (callbackBean.paramJson == null) {
            sendResult(callbackBean, "-1", "paramJson is empty", "{}");
            return;
        }

        try {
            // index defaults to 0 and goes to the navigator as given.
            int index = callbackBean.paramJson.optInt("index", 0);
            JSONArray array = callbackBean.paramJson.getJSONArray("images");
            String[] images = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                images[i] = array.getString(i);
            }
            if (images.length <= 0) {
                sendResult(callbackBean, "-1", "images length == 0", "{}");
                return;
            }
            boolean showWatermark = callbackBean.paramJson.optBoolean("watermark", false);
            BridgeHolder.getNavigator().previewImages(host.getContext(), images, index,showWatermark);
            // Success is reported as soon as the preview is opened, not when it closes.
            sendResult(callbackBean, "0", "success", "{}");
        } catch (Exception e) {
            sendResult(callbackBean, "-1", "exception", "{}");
            LogTool.error(tag, e);
        }
    }

    /**
     * 保存图片到设备
     */
    public final void saveImage(KltJsCallbackBean callbackBean) {
        // A null paramJson and a missing url both give an empty string and fail with "url is
        // empty".
        String url = callbackBean.paramJson == null ? "" : callbackBean.paramJson.optString("url");
        if (TextUtils.isEmpty(url)) {
            sendResult(callbackBean, "-1", "url is empty", "{}");
            return;
        }

        // Without both storage permissions the dialog is shown through TaskExecutor and the page
        // gets no reply; the page must request the save again after permission is granted.
        if (!EasyPermissions.hasPermissions(host.getContext(), "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            TaskExecutor.getInstance().execute(() -> {
                PermissionHelper.showPermissionDialog(host.getContext(), null);
            });
            return;
        }

        // When offline only a toast is shown, and no reply is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            TaskExecutor.getInstance().execute(() -> ToastUtils.makeText(AppContext.getContext(),
                host.getContext().getResources().getString(HostStringRes.host_network_weak_error_toast)).show());
            return;
        }

        ImageRequest imageRequest = ImageLoader.getInstance().load(url);
        imageRequest.setContext(host.getContext());
        imageRequest.setBitmapCallback(true);
        imageRequest.setResultCallback(true);
        // The listener holds its own callbackBean, so each save answers its own caller, unlike the
        // shared callback field used for picking.
        imageRequest.setListener(new SaveCallback(callbackBean));
        imageRequest.start();
    }

    public class SaveCallback implements ImageLoadListener {
        public final KltJsCallbackBean bean;

        /**
         * Starts true and is changed only by onSaveImage, so onSaveResult depends on both the load
         * result and this flag.
         */
        public boolean saved = true;

        public SaveCallback(KltJsCallbackBean callbacksBean) {
            bean = callbacksBean;
        }

        @Override
        public boolean onSaveImage(Bitmap imgBmp, ImageRequest task) {
            if (AppContext.isSavingDisabled(host.getContext())) {
                return false;
            }

            // A millisecond timestamp in the title keeps repeated saves from sharing a name.
            String imgName = "klt_" + System.currentTimeMillis();
            String description = "description";
            // 插入图库
            saved = MediaStore.Images.Media.insertImage(host.getContext().getContentResolver(), imgBmp, imgName, description) != null;

            return false;
        }

        @Override
        public boolean onSaveResult(boolean loadImageSuccess, Exception reason) {
            // Success needs both a loaded image and a gallery insert; if either fails, the page
            // gets -1 "saveImage error" and the toast shows the common_clear_line icon instead of
            // the check.
            if (loadImageSuccess && saved) {
                sendResult(bean, "0", "success", "{}");
                Drawable successDrawable = ViewUtils.getTintedDrawable(HostDrawableRes.common_checkbox_selected_line, HostColorRes.exo_white);
                ToastUtils.makeIconText(host.getContext(), host.getContext().getString(HostStringRes.host_saved_successfully),
                    BitmapUtils.drawableToBitmap(successDrawable)).show();
            } else {
                sendResult(bean, "-1", "saveImage error", "{}");
                Drawable successDrawable = ViewUtils.getTintedDrawable(HostDrawableRes.common_clear_line, HostColorRes.exo_white);
                ToastUtils.makeIconText(host.getContext(), host.getContext().getString(HostStringRes.host_saved_failed),
                    BitmapUtils.drawableToBitmap(successDrawable)).show();
            }
            return false;
        }
    }
}
