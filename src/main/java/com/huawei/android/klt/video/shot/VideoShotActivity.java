/*
 * Records a video with the camera view or picks one from the album, then turns its first frame
 * into a cropped cover and opens PublishActivity. Both sources meet in processCapturedImage. It
 * records the video and first-frame paths, saves the frame as a JPEG, configures the shared crop
 * settings and asks cropImageView to save the crop. The cropped file arrives in onFileCropped,
 * which builds the publish intent with cover, video path, first frame, tag and duration, then
 * leaves. onCreate runs initEditor first, which creates imagePicker and cropHelper and registers
 * the crop listener, then readIntentExtras and initListeners. The camera view is paused and
 * resumed together with the activity.
 */
package com.huawei.android.klt.video.shot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import common.shared.app.base.video.camera.ImageFileHelper;
import app.video.callback.BitmapCallback;
import app.video.callback.StatusCallback;
import app.video.crop.ImageCropConfig;
import app.video.picker.MediaPickerHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.databinding.VideoActivityShotBinding;
import com.huawei.android.klt.video.publish.PublishActivity;
import com.huawei.android.klt.video.widget.imagecrop.CropImageView;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoImagePickerMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoShotActivity extends BaseMvvmActivity implements CropImageView.OnBitmapSaveCompleteListener {
    public VideoActivityShotBinding binding;
    public MediaPickerHelper imagePicker;
    /**
     * A shared instance from getInstance; processCapturedImage clears its selection and resets its
     * sizes on every capture, so earlier settings are replaced.
     */
    public ImageCropConfig cropHelper;
    public String contentPath;
    public String firstFramePath;
    /**
     * Read from the "CRATED_VIDEO_TAG" extra, default 0, and passed on to PublishActivity
     * unchanged.
     */
    public int createdVideoTag;

    /**
     * Filled by processCapturedImage from cropHelper; onFileCropped swaps its uncropped frame for
     * the cropped file.
     */
    public ArrayList<ImageItem> selectedImages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoActivityShotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initEditor();
        readIntentExtras();
        initListeners();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in initEditor.
        binding.cropImageView.setOnBitmapSaveCompleteListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            ArrayList<MediaItem> images = imagePicker.getPickedMedia(requestCode, resultCode, data);
            if (images != null && !images.isEmpty()) {
                // Only the first picked item is used; its frame comes from
                // ImageFileHelper.getVideoFrame and then follows the same path as a recorded
                // video.
                String path = images.get(0).path;
                processCapturedImage(path, ImageFileHelper.getVideoFrame(path));
            }
        }
    }

    @Override
    public void onBitmapSaveComplete(File file) {
        if (file == null) {
            return;
        }
        // processCapturedImage clears the selection and adds one item. Removing index 0 and
        // appending therefore leaves the cropped file as the entry the intent below reads.
        selectedImages.remove(0);
        ImageItem imageItem = new ImageItem();
        try {
            // getCanonicalPath can throw IOException; it is caught below and logged, and then no
            // publish screen is started.
            imageItem.path = file.getCanonicalPath();
            selectedImages.add(imageItem);
            if (selectedImages != null && selectedImages.get(0) != null && !TextUtils.isEmpty(selectedImages.get(0).path)) {
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("cover_path", selectedImages.get(0).path);
                intent.putExtra("content_path", contentPath);
                intent.putExtra("type", "type_video");
                intent.putExtra("video_first_frame_path", firstFramePath);
                // The key is spelled the same way readIntentExtras reads it, so the receiver must
                // use this exact spelling.
                intent.putExtra("CRATED_VIDEO_TAG", createdVideoTag);
                // Duration in milliseconds from the video metadata, or 0 if it cannot be read.
                intent.putExtra("type_video_play_duration", getVideoDuration(contentPath));
                startActivity(intent);
                onBackPressed();
            }
        } catch (IOException e) {
            LogTool.warn(e.getMessage());
        }
    }

    @Override
    public void onBitmapSaveFailed(File file) {

    }

    @Override
    public void onPause() {
        super.onPause();
        binding.cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.cameraView.onResume();
    }

    /**
     * Returns 1 unless the image is larger than the requested size in either dimension. Otherwise
     * it divides the longer side by its limit. For example, 4000x3000 against a 1080x2340 screen
     * gives 4000/1080 = 3. Integer division can yield 0, for example 1000x900 against 1080x800;
     * BitmapFactory treats any value of 1 or less as 1 and rounds others down to a power of two.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    public final void processCapturedImage(String url, Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so each capture gets its own file.
        // If no path can be created, the method returns before contentPath or firstFramePath
        // change.
        String cropImageName = System.currentTimeMillis() + ".jpg";
        String cropFilePath = ImageFileHelper.createImagePath(cropImageName);
        if (cropFilePath == null) {
            return;
        }
        // The frame is written to disk because the decode and crop steps below read it by path.
        BitmapUtils.saveBitmap(bitmap, cropFilePath);
        contentPath = url;
        firstFramePath = cropFilePath;
        ImageItem imageItem = new ImageItem();
        imageItem.path = cropFilePath;

        // The 320x180 dp cover is converted to pixels with the screen density; at density 3.0 this
        // gives 960x540. Focus and output sizes are kept equal.
        int desiredWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
        int desiredHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 180, this.getResources().getDisplayMetrics());

        cropHelper.setFocusWidth(desiredWidth);
        cropHelper.setFocusHeight(desiredHeight);
        cropHelper.setOutputWidth(desiredWidth);
        cropHelper.setOutputHeight(desiredHeight);
        // Clearing before adding at index 0 guarantees that getSelectedImages()[0] is this frame.
        cropHelper.clearSelectedImages();

        cropHelper.addSelectedImage(0, imageItem, true);
        // currentSatu and currentBrightness hold the output width and height; they and the
        // rectangle flag are passed to saveBitmapToFile.
        int currentSatu = cropHelper.getOutputWidth();
        int currentBrightness = cropHelper.getOutputHeight();
        boolean v = cropHelper.isRectangleOutput();
        selectedImages = cropHelper.getSelectedImages();
        String path = selectedImages.get(0).path;

        binding.cropImageView.setFocusStyle(cropHelper.getFocusStyle());
        binding.cropImageView.setFocusWidth(cropHelper.getFocusWidth());
        binding.cropImageView.setFocusHeight(cropHelper.getFocusHeight());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two-pass decode: the first pass reads only the dimensions, the sample size is chosen
        // against the screen size, and the second pass decodes the scaled bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        options.inSampleSize = calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        if (bm != null) {
            // The bitmap is rotated by the picture degree read from the file before it is shown.
            // The crop saved from the view reaches onFileCropped through the listener set in
            // initEditor.
            binding.cropImageView.setImageBitmap(binding.cropImageView.rotate(bm, BitmapUtils.readPictureDegree(path)));
            binding.cropImageView.saveBitmapToFile(cropHelper.getCropCacheFolder(this.getApplicationContext()), currentSatu, currentBrightness, v, false);
            bm.recycle();
        }
    }

    /**
     * Reads the duration string in milliseconds and parses it. Any exception, such as a bad path,
     * missing metadata or an unparsable number, returns 0.
     */
    public final long getVideoDuration(String videoPath) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return Integer.parseInt(duration);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            return 0L;
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            createdVideoTag = intent.getIntExtra("CRATED_VIDEO_TAG", 0);
        }
    }

    public final void initListeners() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        // A finished recording delivers the video path and its first frame, which go through the
        // same processing as an album pick.
        binding.cameraView.setJCameraLisenter(new BitmapCallback() {
            @Override
            public void onImageSaved(String url, Bitmap firstFrame) {
                LogTool.debug("recordSuccess url:" + url);
                processCapturedImage(url, firstFrame);
            }

            @Override
            public void onImageReady(Bitmap bmp) {

            }
        });
        binding.cameraView.setRecordStateListener(new StatusCallback() {
            @Override
            public void onStarted() {
                // The action buttons are hidden while recording and during the countdown, and
                // shown again when recording finishes.
                binding.actionLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onFinished() {
                binding.actionLayout.setVisibility(View.VISIBLE);
            }
        });
        binding.albumButton.setOnClickListener(v -> {
            // Fast repeated taps are ignored so the picker is not launched twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            imagePicker.launchPicker(VideoShotActivity.this, VideoImagePickerMode.VIDEO);
            binding.cameraView.stopRecording();
        });
        binding.cameraView.setCuntDownListener(() -> binding.actionLayout.setVisibility(View.INVISIBLE));
    }

    public final void initEditor() {
        imagePicker = new MediaPickerHelper();
        cropHelper = ImageCropConfig.getInstance();

        binding.cropImageView.setOnBitmapSaveCompleteListener(this);

        // Recordings go to videoEditor/small_video, either under the app-specific external files
        // directory or under the external storage root, depending on the storage mode.
        if (AppContext.useAppSpecificStorage()) {
            String mSaveVideoFolder = AppContext.getContext().getExternalFilesDir(null).getPath()
                    + File.separator + "videoEditor" + File.separator + "small_video";
            binding.cameraView.setSaveVideoPath(mSaveVideoFolder);
        } else {
            String mSaveVideoFolder = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "videoEditor" + File.separator + "small_video";
            binding.cameraView.setSaveVideoPath(mSaveVideoFolder);
        }
        binding.cameraView.setMediaQuality(1600000);

        // 隐藏标题栏中间的自定义视图
        binding.titleBar.getCenterCustomView().setVisibility(View.GONE);
    }
}
