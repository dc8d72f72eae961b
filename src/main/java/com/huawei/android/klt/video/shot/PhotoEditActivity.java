/*
 * Shows a photo whose path arrives in the intent and lets the user crop it. The cropped image is
 * then forwarded to PublishActivity as a picture post. onCreate inflates the binding, registers on
 * the event bus and runs init, which loads the photo and wires the back and crop buttons. The crop
 * result comes back through onActivityResult: the cropped file becomes the cover and the original
 * photo becomes the content. The screen closes itself when the bus reports that an upload has
 * started or a publish has succeeded, and it unregisters in onDestroy.
 */
package com.huawei.android.klt.video.shot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.video.crop.ImageCropHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.databinding.VideoActivityPhotoEditBinding;
import com.huawei.android.klt.video.publish.PublishActivity;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoEditActivity extends BaseMvvmActivity {

    public VideoActivityPhotoEditBinding binding;
    /**
     * Taken from the "photoPath" extra in loadPhoto and reused both as the crop source and as
     * content_path. It stays null when the activity has no intent.
     */
    public String photoPath;

    @Override
    public void initView() {
        LogTool.debug("observeData-->");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> images = ImageCropHelper.getCropResult(requestCode, resultCode, data);
        // Only the first crop result is used. Nothing starts when the helper returns null or the
        // first item has no path.
        if (images != null && images.get(0) != null && !TextUtils.isEmpty(images.get(0).path)) {
            Intent intent = new Intent(getActivity(), PublishActivity.class);
            intent.putExtra("cover_path", images.get(0).path);
            intent.putExtra("content_path", photoPath);
            // Together with "cover_path" and "content_path", this tells PublishActivity that the
            // post is a picture rather than a video.
            intent.putExtra("type", "type_picture");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoActivityPhotoEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with the unregister in onDestroy, so the finish events below are received only
        // while the activity exists.
        EventBusHelper.register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        LogTool.debug(busData.toString());
        // Any of these three actions means the publish flow is already under way, so this editing
        // screen is closed.
        if ("VIDEO_UPLOAD_START".equals(busData.action) || "VIDEO_PUBLISH_SUCCESS".equals(busData.action)
                || "VIDEO_PUBLISH_IMAGE_SUCCESS".equals(busData.action)) {
            this.finish();
        }
    }

    /**
     * Runs after the binding is inflated and set in onCreate, because loadPhoto and initListeners
     * both use binding views.
     */
    public final void init() {
        initViews();
        loadPhoto();
        initListeners();
    }


    public final void loadPhoto() {
        if (getIntent() == null) {
            return;
        }
        photoPath = getIntent().getStringExtra("photoPath");
        ImageRequest imageRequest = ImageLoader.getInstance().load(photoPath);
        imageRequest.with(this);
        // The image is drawn from the original path; the crop below works from that same path.
        imageRequest.into(binding.ivPhoto);
    }

    public final void initListeners() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());

        // Requests a 320 by 180 crop, a 16:9 frame; the result is delivered to onActivityResult.
        binding.btnCrop.setOnClickListener(v -> ImageCropHelper.startCrop(getActivity(), photoPath, 320, 180));
    }

    public final void initViews() {
        LogTool.debug("initViews-->");
    }

    public final Activity getActivity() {
        return this;
    }
}
