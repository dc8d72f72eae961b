/*
 * Crops the first image of the configured item list and returns the cropped file to the caller.
 * onCreate reads the crop settings from the ImageCropConfig singleton and finishes at once if
 * there are no items. Otherwise it decodes the first item's image into the CropImageView and, when
 * possible, starts a FrameExtractor that is given the activity's handler, whose what-0 messages
 * append thumbnails to the strip. Tapping a thumbnail reloads the crop view from that frame's
 * path, and confirming crops and saves, after which onBitmapSaveComplete builds the result list
 * and finishes. onDestroy releases the bitmap, video metadata, extractor and pending messages.
 */
package com.huawei.android.klt.video.widget.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.BitmapUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.resources.ColorRes;
import app.DrawableRes;
import com.learning.android.platform.video.ViewIdRes;
import app.analytics.events.LayoutRes;
import app.video.crop.VideoInfoExtractor;
import app.video.crop.ImageCropConfig;
import core.shared.app.module.video.crop.frame.FrameExtractor;
import core.shared.app.module.video.crop.frame.FrameExtractorUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.video.widget.dialog.adapter.VideoEditInfo;
import com.huawei.android.klt.widget.custom.ShapeRelativeLayout;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 图片裁剪页面
 */

public class ImageCropActivity extends ImageBaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {
    public CropImageView cropImageView;
    public ImageCropConfig cropConfig;
    public int cropWidth;
    public int cropHeight;
    public boolean keepOriginal;
    public ArrayList<ImageItem> imageItems;
    public CommonTitleBar titleBar;
    public TextView cancelView;
    public TextView sureView;
    public ImageView closeView;
    public ImageView radioView;
    public RecyclerView thumbRecyclerView;
    public RelativeLayout bottomLayout;
    public CropTrimVideoAdapter thumbAdapter;
    public ShapeRelativeLayout thumbContainer;
    /**
     * startFrameExtraction divides this by 10 to get each extracted frame's width.
     */
    public int listWidth;

    /**
     * Most recently decoded image; onDestroy recycles it.
     */
    public Bitmap bitmap;
    public VideoInfoExtractor videoMeta;
    public FrameExtractor frameExtractor;
    /**
     * Created together with the activity, so it already exists when frame extraction starts and it
     * runs on the Looper of the thread that constructs the activity.
     */
    public final ActivityMessageHandler handler = new ActivityMessageHandler(this);

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * reachable; a message for a collected activity is dropped.
     */
    public static class ActivityMessageHandler extends Handler {
        public final WeakReference<ImageCropActivity> activityRef;

        public ActivityMessageHandler(ImageCropActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageCropActivity currentActivity = activityRef.get();
            if (currentActivity != null) {
                // Only what 0 is handled, and its obj must be a VideoEditInfo. The adapter null
                // check covers a message that arrives before initRecyclerView.
                if (msg.what == 0) {
                    if (currentActivity.thumbAdapter != null) {
                        VideoEditInfo thumb = (VideoEditInfo)msg.obj;
                        currentActivity.thumbAdapter.addVideo(thumb);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.video_activity_image_crop);
        // initViews must run first because it fetches cropConfig and every view that the following
        // steps use.
        initViews();

        cropWidth = cropConfig.getCropWidth();
        cropHeight = cropConfig.getCropHeight();
        keepOriginal = cropConfig.isKeepOriginal();
        imageItems = cropConfig.getImageItems();
        // With no items there is nothing to crop, so the screen closes before any decoding or
        // extraction work.
        if (imageItems == null || imageItems.size() == 0) {
            finish();
            return;
        }
        // The order matters: loadVideoPath creates videoMeta, which startFrameExtraction checks,
        // and the adapter must exist before bindListeners sets its listener.
        String videoPath = loadVideoPath();
        initRecyclerView();
        startFrameExtraction(videoPath);
        bindListeners();
    }

    public final String loadVideoPath() {
        // Only the first item is cropped: its path is the image shown, and its videoPath feeds
        // frame extraction.
        String imagePath = imageItems.get(0).path;
        String videoPath = imageItems.get(0).videoPath;
        if (StringUtils.isVideoPath(videoPath)) {
            thumbContainer.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        videoMeta = new VideoInfoExtractor(videoPath);

        cropImageView.setFocusStyle(cropConfig.getFocusStyle());
        cropImageView.setFocusWidth(cropConfig.getFocusWidth());
        cropImageView.setFocusHeight(cropConfig.getFocusHeight());
        loadBitmap(imagePath);
        return videoPath;
    }

    public final void initRecyclerView() {
        thumbRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each thumbnail image is 86dp wide, converted to pixels.
        thumbAdapter = new CropTrimVideoAdapter(this, DensityUtils.dp2px(86.0F));
        thumbRecyclerView.setAdapter(thumbAdapter);
    }

    public final void bindListeners() {
        closeView.setOnClickListener(v -> {
            finish();
        });
        thumbAdapter.setThumbSelectListener(path -> {
            loadBitmap(path);
        });
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        cancelView.setOnClickListener(v -> finish());
        // The confirm text and the radio icon start the same crop. The result comes back through
        // onBitmapSaveComplete, which initViews registered as the listener.
        sureView.setOnClickListener(v -> cropImageView.cropAndSave(cropConfig.getOutputFile(ImageCropActivity.this), cropWidth, cropHeight, keepOriginal, false));
        radioView.setOnClickListener(v -> cropImageView.cropAndSave(cropConfig.getOutputFile(ImageCropActivity.this), cropWidth, cropHeight, keepOriginal, false));
    }

    @Override
    public void onBitmapSaveComplete(File file) {
        // The first item, the one shown for cropping, is removed and a new item holding only the
        // cropped file's canonical path is appended; for example, items [A, B] become [B,
        // cropped].
        imageItems.remove(0);
        ImageItem imageItem = new ImageItem();
        try {
            imageItem.path = file.getCanonicalPath();
        } catch (IOException e) {
            LogTool.i("ImageCropActivity", e.getMessage());
            finish();
            return;
        }
        imageItems.add(imageItem);
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", imageItems);
        // The caller reads result code 1004 and the key extra_result_items. Because ImageItem is
        // Parcelable, the list fits in the Intent.
        setResult(1004, intent);
        finish();
    }

    @Override
    public void onBitmapSaveFailed(File file) {

    }

    public final void initViews() {
        cropConfig = ImageCropConfig.getInstance();
        titleBar = findViewById(ViewIdRes.titlebar);
        cancelView = findViewById(ViewIdRes.tv_cancel);
        sureView = findViewById(ViewIdRes.tv_sure);
        thumbRecyclerView = findViewById(ViewIdRes.thumbRecyclerView);
        thumbContainer = findViewById(ViewIdRes.thumbLayout);
        bottomLayout = findViewById(ViewIdRes.rl_bottom_layout);
        closeView = findViewById(ViewIdRes.ivEditClose);
        radioView = findViewById(ViewIdRes.ivEditRadio);

        Drawable closeDrawable = ViewUtils.getDrawable(DrawableRes.common_close_line, ColorRes.host_white);
        Drawable radioDrawable = ViewUtils.getDrawable(DrawableRes.common_radio_line, ColorRes.host_white);
        closeView.setImageDrawable(closeDrawable);
        radioView.setImageDrawable(radioDrawable);
        cropImageView = findViewById(ViewIdRes.cv_crop_image);
        cropImageView.setOnBitmapSaveCompleteListener(this);
    }

    /**
     * Decodes in two passes. The first pass uses inJustDecodeBounds and fills only outWidth and
     * outHeight. Those values pick a sample size against the screen size, and the second pass
     * decodes the reduced bitmap, which is then rotated by the degree BitmapUtils reports for the
     * file.
     */
    public final void loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        options.inSampleSize = calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels); //计算缩放比
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        cropImageView.setImageBitmap(cropImageView.rotateBitmap(bitmap, BitmapUtils.getDegree(path)));
    }

    /**
     * Divides the longer side by the matching screen dimension, truncating the result. For
     * example, a 4000x3000 image on a 1080x2340 screen gives 4000/1080 = 3. If neither side
     * exceeds the screen, the value stays 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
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

    public final void startFrameExtraction(String videoPath) {
        String executablePath = FrameExtractorUtils.getExecutablePath(this);
        // Ten frames share the list width, and each is 52dp high.
        int thumbWidth = listWidth / 10;
        int thumbHeight = DensityUtils.dp2px(52.0F);
        // Extraction needs a non-empty executable path from FrameExtractorUtils and a non-null
        // duration; otherwise no thumbnails are produced.
        if (!TextUtils.isEmpty(executablePath) && videoMeta != null && videoMeta.getDuration() != null) {
            // The duration string is parsed as a long and passed through float division and
            // multiplication by 1000; for example, "12000" yields 12000.
            long interval = (long)(Long.parseLong(videoMeta.getDuration()) / 1000f * 1000f);
            // The handler passed here is the one whose what-0 messages add thumbnails to the
            // adapter.
            frameExtractor = new FrameExtractor(
            thumbWidth, thumbHeight, handler, videoPath, executablePath, 0L, interval, 10);
            frameExtractor.start(); //异步帧提取执行
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the crop view's save callbacks.
        cropImageView.setOnBitmapSaveCompleteListener(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (videoMeta != null) {
            videoMeta.release();
        }
        if (frameExtractor != null) {
            frameExtractor.cancel();
        }
        // Clears any queued thumbnail messages so none reach the adapter after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, using the same id and page name.
        EventTracker.getInstance().onPageEnd("1005", "ImageCropActivity", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart("1005", "ImageCropActivity");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static accessor for a given activity's thumbnail adapter.
     */
    public static CropTrimVideoAdapter getThumbAdapter(ImageCropActivity imageCropActivity) {
        return imageCropActivity.thumbAdapter;
    }
}
