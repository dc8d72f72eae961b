/*
 * Exercises the image crop page from a picked cover through to its upload, and the case where
 * there is nothing to crop. The first test writes a real PNG to the cache and hands it to the
 * community creation page as an activity result. It then follows the intent that page starts into
 * the crop page, confirms the crop, and returns the crop result to the creation page until the
 * page's cover URL points at the server's community cover path. The second test expects the crop
 * page to finish at once when no images are selected.
 */
package com.huawei.android.klt.knowledge.widget.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.huawei.android.klt.knowledge.business.community.CreateCommunityActivity;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.host.module.core.knowledge.picker.config.CropConfig;
import testing.App;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest extends AppTest {

    @After
    public void clear() {
        // CropConfig.getInstance() returns shared state, so the selected images are cleared after
        // every test to keep one test's picks from reaching the next.
        CropConfig.getInstance().setSelectedImages(null);
    }

    @Test
    public void aPickedCoverIsCroppedAndUploaded() throws Exception {
        App.signIn();
        // The picked item carries only a path, so an encoded image file must exist at that path
        // before the crop page opens it.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop-source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A blank 400 by 300 ARGB bitmap saved as PNG at full quality gives the crop real
            // pixels to work on; the test never checks what they are.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CreateCommunityActivity create = App.start(CreateCommunityActivity.class);
        MediaItem picked = new MediaItem();
        picked.path = source.getPath();
        // Delivers the activity result by hand, with the single picked MediaItem in the
        // selectedResult parcelable list; the creation page must then start the crop page.
        create.onActivityResult(65110, 65112, new Intent().putParcelableArrayListExtra("selectedResult", new ArrayList<>(Arrays.asList(picked))));
        Intent open = App.nextStarted(create);
        assertEquals(ImageCropActivity.class.getName(), open.getComponent().getClassName());

        // Starts the crop page with the exact intent the creation page built, so it receives the
        // same extras the real flow passes.
        ImageCropActivity activity = App.start(ImageCropActivity.class, open);
        App.tap(activity.sureView);
        // The test polls for up to ten seconds until the page is finishing, and only then reads
        // the result code and intent it set.
        App.waitFor(activity::isFinishing, 10000);
        assertEquals(1004, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result holds a serializable ArrayList of ImageItem under extra_result_items; the
        // first item's path must name a non-empty file, which shows the crop was written to disk.
        File cropped = new File(((ArrayList<ImageItem>) result.getSerializableExtra("extra_result_items")).get(0).path);
        assertTrue(cropped.getPath(), cropped.isFile() && cropped.length() > 0);
        // Returns the crop result to the creation page with the same codes, just as the activity
        // stack would deliver it.
        create.onActivityResult(1002, 1004, result);
        // The cover counts as uploaded once coverUrl starts with the base URL from the
        // klt.server.url system property followed by the community cover prefix.
        App.waitFor(() -> create.coverUrl != null && create.coverUrl.startsWith(System.getProperty("klt.server.url") + "static/community-cover-"), 10000);
    }

    @Test
    public void nothingToCropClosesThePage() {
        // The empty case is set here explicitly rather than relying on the reset after the
        // previous test.
        CropConfig.getInstance().setSelectedImages(null);
        ImageCropActivity activity = App.start(ImageCropActivity.class);
        assertTrue(activity.isFinishing());
    }
}
