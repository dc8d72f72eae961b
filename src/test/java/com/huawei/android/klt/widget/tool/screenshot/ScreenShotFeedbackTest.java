/*
 * Robolectric test of screenshot feedback: a media provider reports a fresh screenshot, a change
 * notice wakes the screenshot watcher of the open settings page, and tapping its tip must ask for
 * consent and then start GlobalScreenShotService for that page. The test drives each step by hand.
 * It grants storage permissions and registers Shots under the MediaStore authority. It sets
 * Shots.taken before the notice and moves the main looper past the watcher's delays. Finally it
 * passes the consent result back with receiveResult.
 */
package com.huawei.android.klt.widget.tool.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.huawei.android.klt.me.activity.MeSettingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testing.App;
import testing.AppTest;
import testing.QueryProvider;

/** Screenshot feedback: a screenshot taken on a page offers its tip, which asks to capture the page for feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotFeedbackTest extends AppTest {
    @Before
    public void setUp() {
        App.signIn();
    }

    @Test
    public void aScreenshotOnAPageOffersToCaptureItForFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the page starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering Shots for MediaStore.AUTHORITY makes the app's image queries go to it
        // instead of an empty store.
        Robolectric.buildContentProvider(Shots.class).create(MediaStore.AUTHORITY);
        MeSettingActivity page = App.start(MeSettingActivity.class);

        // Set before the notice, since query reads it for every row; with now at T ms, DATA is
        // ".../Screenshot_(T+1000).png", DATE_TAKEN is T+1000 and other columns are (T+1000)/1000
        // seconds.
        Shots.taken = System.currentTimeMillis() + 1000;
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The page's controller is found in the static activityControllers map, keyed by the
        // activity.
        GlobalScreenShotUtil.ActivityShotController shots = GlobalScreenShotUtil.activityControllers.get(page);
        // the watcher's own delays: 300 ms after the change, 500 ms after the query
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.waitFor(() -> shots.tipDialog != null && shots.tipDialog.isShowing(), 5000);
        Dialog tip = shots.tipDialog;
        // The first child of the tip's content view is the tip's own layout root, which takes the
        // tap.
        App.tap(((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0));

        // The tap must start an activity for a result, the consent step, before any service
        // starts.
        ShadowActivity.IntentForResult consent = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(page).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(GlobalScreenShotService.class.getName(), service.getComponent().getClassName());
        assertEquals("action_screenshot", service.getAction());
        // The service is told which page to capture by the activity's toString, not by a
        // reference.
        assertEquals(page.toString(), service.getStringExtra("param_curr_activity"));
    }

    /** The device's pictures: the newest is a screenshot taken now. */
    public static class Shots extends QueryProvider {
        /**
         * Static so the test can set it without a reference to the provider instance Robolectric
         * builds.
         */
        static long taken;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers every query with one row, whatever the uri, selection or order, filling the
            // columns in the order they were asked for.
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case MediaStore.Images.ImageColumns.DATA: row[c] = "/sdcard/Pictures/Screenshots/Screenshot_" + taken + ".png"; break;
                    case MediaStore.Images.ImageColumns.DATE_TAKEN: row[c] = taken; break;
                    // Any other requested column, such as a date kept in seconds, gets the time
                    // divided by 1000.
                    default: row[c] = taken / 1000;
                }
            }
            cursor.addRow(row);
            return cursor;
        }
    }
}
