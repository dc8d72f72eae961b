/*
 * Robolectric tests of the image picker grid and its two preview screens, over a media store
 * holding two pictures. openPicker registers the pictures, starts the picker as the app's builder
 * does from a plain Activity, and waits until the grid shows both. Each test then opens a preview
 * and passes the preview's result back to the picker with receiveResult, since Robolectric does
 * not deliver results between activities on its own. The assertions check which picture ends up
 * chosen and whether the picker closes.
 */
package com.huawei.android.klt.widget.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import app.client.main.core.video.orientation.imagepicker.ImagePicker;
import testing.App;
import testing.AppTest;

/** The image picker and its previews: the device's pictures, chosen in the grid or in a preview. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest extends AppTest {
    /**
     * The grid lists the pictures in the order given to mediaStore, so position 0 is BOARD and
     * position 1 is NOTES, as the assertions on NOTES show.
     */
    private static final String BOARD = "/sdcard/DCIM/Camera/board.jpg";
    private static final String NOTES = "/sdcard/DCIM/Camera/notes.jpg";

    @Test
    public void aTappedPictureOpensItsPreviewWhereItIsChosen() {
        ImagePickerActivity picker = openPicker();
        // Clicking the item itself, not its selection area, opens a preview of that picture.
        picker.gridView.performItemClick(picker.gridView.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ImagePreviewActivity.class.getName(), next.intent.getComponent().getClassName());
        ImagePreviewActivity preview = App.start(ImagePreviewActivity.class, next.intent);
        App.waitFor(() -> preview.pagerAdapter.getCount() == 2, 5000);
        // The preview opens on the tapped picture, index 1, out of two.
        assertEquals(1, preview.viewPager.getCurrentItem());
        // Done in the preview chooses the picture shown, so NOTES becomes the choice.
        App.tap(preview.doneTextView);
        assertTrue(preview.isFinishing());
        shadowOf(picker).receiveResult(next.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        // The picker closes with result code 65112 and the chosen list for its caller.
        assertEquals(65112, shadowOf(picker).getResultCode());
        assertEquals(NOTES, chosen(shadowOf(picker).getResultIntent()).get(0).path);
    }

    @Test
    public void aPictureDroppedInThePreviewOfTheChosenIsNoLongerChosen() {
        ImagePickerActivity picker = openPicker();
        // The preview button stays disabled while nothing is selected.
        assertFalse(picker.previewButton.isEnabled());
        // Tapping the ll_select area of an item selects it without opening a preview; both
        // pictures are selected here.
        App.tap(picker.gridView.getChildAt(0).findViewById(R.id.ll_select));
        App.tap(picker.gridView.getChildAt(1).findViewById(R.id.ll_select));
        App.tap(picker.previewButton);
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SelectedPreviewActivity.class.getName(), next.intent.getComponent().getClassName());
        SelectedPreviewActivity preview = App.start(SelectedPreviewActivity.class, next.intent);
        assertEquals(2, preview.pagerAdapter.getCount());
        // The pager starts on the first selected picture, BOARD, so this tap drops BOARD and
        // leaves NOTES, as the final assertions show.
        App.tap(preview.rlSelected);
        // Leaving by back hands the changed selection to the picker, which stays open.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        shadowOf(picker).receiveResult(next.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertFalse(picker.isFinishing());
        assertEquals(1, picker.selectionManager.getSelectedCount());
        assertEquals(NOTES, picker.selectionManager.getSelectedList().get(0).path);
    }

    /** The picker as the app opens it for two pictures, over a device holding two. */
    private static ImagePickerActivity openPicker() {
        // The pictures must be in the media store before the picker starts loading.
        App.mediaStore(BOARD, NOTES);
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The builder starts the picker for a result with request code 10001, allowing at most two
        // images.
        ImagePicker.builder().setMaxCount(2).setMode(ImagePickerMode.IMAGE).start(caller, 10001);
        ImagePickerActivity picker = App.start(ImagePickerActivity.class,
            shadowOf(caller).getNextStartedActivityForResult().intent);
        // The grid fills after the media load, so the test waits for both items.
        App.waitFor(() -> picker.gridView.getChildCount() == 2, 5000);
        return picker;
    }

    private static ArrayList<MediaItem> chosen(android.content.Intent result) {
        // The chosen pictures come back as a parcelable list under "selectedResult".
        return result.getParcelableArrayListExtra("selectedResult");
    }
}
