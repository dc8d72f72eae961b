package com.huawei.android.klt.knowledge.widget.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.host.module.core.knowledge.picker.config.CropConfig;
import testing.App;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {
    @org.junit.After
    public void letAnswersLand() {
        App.quiet();
    }


    @After
    public void clear() {
        CropConfig.getInstance().setSelectedImages(null);
    }

    @Test
    public void confirmingTheCropSavesTheImageAndHandsItBack() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop-source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = source.getPath();
        ArrayList<ImageItem> selected = new ArrayList<>();
        selected.add(item);
        CropConfig.getInstance().setSelectedImages(selected);
        CropConfig.getInstance().setFocusSize(200, 200);
        CropConfig.getInstance().setOutputSize(200, 200);

        ImageCropActivity activity = App.start(ImageCropActivity.class);
        activity.sureView.performClick();
        App.waitFor(activity::isFinishing, 10000);
        assertEquals(1004, shadowOf(activity).getResultCode());
        ArrayList<ImageItem> result = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_items");
        File cropped = new File(result.get(0).path);
        assertTrue(cropped.getPath(), cropped.isFile() && cropped.length() > 0);
    }

    @Test
    public void nothingToCropClosesThePage() {
        CropConfig.getInstance().setSelectedImages(null);
        ImageCropActivity activity = App.start(ImageCropActivity.class);
        assertTrue(activity.isFinishing());
    }
}
