package com.huawei.android.klt.knowledge.widget.imagecrop;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.host.module.core.knowledge.picker.config.CropConfig;

import com.huawei.android.klt.core.utils.BitmapUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image crop ImageCropActivity
 */
public class ImageCropActivity extends ImageBaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {
    public CropImageView cropImageView;
    public Bitmap bitmap;
    public CommonTitleBar titleBar;
    public TextView cancelView;
    public TextView sureView;
    public ArrayList<ImageItem> selectedItems;

    /**
     * cropping configuration
     */
    public CropConfig cropConfig;
    public int outputWidth;
    public int outputHeight;
    public boolean circleFocus;

    /**
     * Callback when the cropping is successful. Once the cropping is successful,
     * the current page will be directly closed and the result of the cropping will be returned.
     *
     * @param cropFile Result of cropping
     */
    @Override
    public void onCropSaved(File cropFile) {
        // The first selected item is the source image. It is swapped for the cropped file, and the
        // new item is appended at the end of the list. onCreate closes the page when the list is
        // empty, so a crop is only saved from a non-empty list.
        selectedItems.remove(0);
        ImageItem imageItem = new ImageItem();
        // add ImageItem to array after cropping
        try {
            imageItem.path = cropFile.getCanonicalPath();
        } catch (IOException e) {
            // If the path cannot be resolved, the page closes without calling setResult, so the
            // caller receives RESULT_CANCELED.
            LogTool.i(ImageCropActivity.class.getSimpleName(), e.getMessage());
            finish();
            return;
        }
        selectedItems.add(imageItem);
        Intent intent = new Intent();
        // The caller must read the "extra_result_items" key and result code 1004.
        intent.putExtra("extra_result_items", selectedItems);
        // cropping is complete and close the current page
        setResult(1004, intent);
        finish();
    }

    /**
     * callback when cropping failed
     *
     * @param cropFile Result of cropping
     */
    @Override
    public void onCropFailed(File cropFile) {

    }

    /**
     * Calculate the compression ratio of the displayed image
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The ratio is taken from the longer side only, using integer division. For example,
        // 4000x3000 against 1080 wide gives 4000 / 1080 = 3, while 1500 wide gives 1. A file that
        // fails the bounds decode leaves both sizes at -1, so the ratio stays 1.
        int width = options.outWidth;
        int height = options.outHeight;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.knowledge_activity_image_crop);

        // get cropping configuration
        cropConfig = CropConfig.getInstance();

        titleBar = findViewById(IdRes.titlebar);
        cancelView = findViewById(IdRes.tv_cancel);
        sureView = findViewById(IdRes.tv_sure);

        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Cancel cropping
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Confirm the cropping result
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The output size and circle flag come from the config values read below. They are
                // set before any click can happen.
                cropImageView.saveBitmapToFile(cropConfig.getCropCacheFolder(ImageCropActivity.this),
                    outputWidth, outputHeight, circleFocus);
            }
        });

        // The click listeners above only read cropImageView when they run, so it is assigned in
        // time.
        cropImageView = findViewById(IdRes.cv_crop_image);
        // Set the Bitmap saving listener
        cropImageView.setOnBitmapSaveCompleteListener(this);

        outputWidth = cropConfig.getOutputWidth();
        outputHeight = cropConfig.getOutputHeight();
        circleFocus = cropConfig.isCircleFocus();

        selectedItems = cropConfig.getSelectedImages();
        if (selectedItems == null || selectedItems.size() == 0) {
            // With nothing selected, the page closes without setting a result.
            finish();
        } else {
            // get the image path to be cut
            String imagePath = selectedItems.get(0).path;

            // Set the style of the cropping frame.
            cropImageView.setFocusStyle(cropConfig.getFocusStyle());
            // Set the width of the crop frame.
            cropImageView.setFocusWidth(cropConfig.getFocusWidth());
            // Set the height of the crop frame.
            cropImageView.setFocusHeight(cropConfig.getFocusHeight());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image size and does not allocate pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            options.inSampleSize = calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
            options.inJustDecodeBounds = false;
            // The second pass decodes the pixels at the reduced size. The decoder may round
            // inSampleSize down to a power of two.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // The bitmap is rotated by the angle recorded in the file, so it displays upright.
            cropImageView.setImageBitmap(cropImageView.rotate(bitmap, BitmapUtils.getBitmapDegree(imagePath)));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops a late save completion from calling back into a destroyed
        // page.
        cropImageView.setOnBitmapSaveCompleteListener(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
