package com.huawei.android.klt.knowledge.widget.imagecrop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.host.module.core.knowledge.picker.config.CropConfig;

/**
 * Base of the knowledge image pages: the crop configuration is kept with the page's state, so a
 * recreated page crops the same image.
 */
public class ImageBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before the subclass reads the configuration in its own onCreate.
        if (savedInstanceState != null) {
            CropConfig.getInstance().restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CropConfig.getInstance().saveState(outState);
    }
}
