/*
 * Keeps the shared ImageCropConfig singleton across activity recreation by writing it into the
 * saved-state bundle and reading it back.
 */
package com.huawei.android.klt.video.widget.imagecrop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.video.crop.ImageCropConfig;

/**
 * 图片基类
 */

public class ImageBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring before super.onCreate means a subclass that reads the config right after
        // calling super sees the restored values.
        if (savedInstanceState != null) {
            ImageCropConfig.getInstance().restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImageCropConfig.getInstance().saveState(outState);
    }


}
